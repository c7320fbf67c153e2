/*
 * ViewModel whose only working method forwards a play request for a media id to a playback
 * connection's transport controls. reset does nothing.
 */
package unnamed;

import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

public class PlaybackViewModel extends ViewModel {

    public void reset() {
    }

    public void playFromMediaId(MediaPlaybackConnection playbackConnection, String mediaId) {
        // A null connection, or a null or empty id, is ignored without any error.
        if (playbackConnection == null || TextUtils.isEmpty(mediaId)) {
            return;
        }
        MediaControllerCompat.TransportControls controls = playbackConnection.getTransportControls();
        // Controls can be null here, and then the request is dropped. Otherwise it is sent with
        // null extras.
        if (controls != null) {
            controls.playFromMediaId(mediaId, null);
        }
    }

}
