package unnamed;

import android.content.Context;

/**
 * The plain list view of a folder's videos. Rows, selection and listeners are those of FullVideoAdapter.
 */
public class VideoListAdapter extends FullVideoAdapter {
    public VideoListAdapter(Context context) {
        super(context);
    }
}
