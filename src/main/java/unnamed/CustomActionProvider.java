package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Receives the custom commands a controller sends to the media session.
 */
public interface CustomActionProvider {
    void onCommand(String command, Bundle extras, ResultReceiver cb);
}
