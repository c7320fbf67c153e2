/*
 * Interface for turning a View into a JSONObject and for collecting a target view's data. Results
 * are reported through a callback that receives the target view, the collector and the JSON.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewDataCollector {

    JSONObject getViewData(View view);

    /**
     * supportNestedViewCollect is a flag the implementation receives along with the target view, a
     * JSON object and the callback.
     */
    void collect(View targetView, JSONObject view, CollectCallback callback, boolean supportNestedViewCollect);

    interface CollectCallback {
        void onCollected(View targetView, ViewDataCollector viewDataCollector, JSONObject view);
    }

}
