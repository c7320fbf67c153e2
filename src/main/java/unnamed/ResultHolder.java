/*
 * Holder that bundles an Intent, its ActivityResultSource payload and a ResultCallback; fields are
 * public and have getters only.
 */
package unnamed;

import android.content.Intent;

public class ResultHolder {

    public ActivityResultSource payload;
    public ResultCallback callback;
    public Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public ActivityResultSource getPayload() {
        return payload;
    }

    public ResultCallback getCallback() {
        return callback;
    }
}
