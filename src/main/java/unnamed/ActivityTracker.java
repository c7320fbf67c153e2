/*
 * Keeps a reference to the activity most recently created or resumed in the application, and
 * clears it whenever any activity pauses. The constructor registers one set of lifecycle
 * callbacks. registerCallbacks unregisters the set it registered before creating a new one, so
 * calling it again leaves only one listener writing the field.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker {

    /**
     * Volatile, so a write made by a lifecycle callback is visible to reads on any thread. The
     * value is null between a pause and the next create or resume.
     */
    public volatile Activity currentActivity;
    public final Application application;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ActivityTracker(Application application) {
        this.application = application;
        this.registerCallbacks();
    }

    public final void registerCallbacks() {
        if (this.lifecycleCallbacks != null) {
            this.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }

        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Any pause clears the field, not only the tracked activity's pause. The next
                // activity's resume sets it again.
                currentActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
            }
        };
        this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }
}
