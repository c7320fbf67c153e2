/*
 * Binds to a media browser service and mirrors its session as LiveData. connect builds a
 * MediaBrowserCompat for serviceClass. When the connection callback fires, a MediaControllerCompat
 * is created from the session token, its callback feeds metadata and playbackState, and connected
 * turns true. controller and transportControls stay null until that first successful connection,
 * so callers must wait for connected before using them. disconnect releases the browser and
 * detaches the controller callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.media.MediaBrowserServiceCompat;

public class MediaPlaybackConnection {
    public MediaControllerCompat.TransportControls transportControls;
    public MutableLiveData<Boolean> connected = new MutableLiveData<>();
    public MediaBrowserCompat browser;
    public final Context context;
    public final Class<? extends MediaBrowserServiceCompat> serviceClass;
    public final MediaBrowserConnectionCallback connectionCallback = new MediaBrowserConnectionCallback();
    public final MediaControllerCallback controllerCallback = new MediaControllerCallback();
    public MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>();
    public MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    /**
     * Substituted for a null playback state so observers never receive null: state 0, which
     * PlaybackStateCompat defines as STATE_NONE, at position 0 with speed 0.
     */
    public static PlaybackStateCompat DEFAULT_PLAYBACK_STATE;
    /**
     * Substituted for null metadata; it carries an empty media id and a zero duration.
     */
    public static MediaMetadataCompat EMPTY_METADATA;
    public MediaControllerCompat controller;
    static {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.setState(0, 0L, 0.0F);
        DEFAULT_PLAYBACK_STATE = stateBuilder.build();
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString("android.media.metadata.MEDIA_ID", "");
        metadataBuilder.putLong("android.media.metadata.DURATION", 0L);
        EMPTY_METADATA = metadataBuilder.build();
    }

    public LiveData<PlaybackStateCompat> getPlaybackState() {
        return (LiveData<PlaybackStateCompat>)this.playbackState;
    }

    public MediaControllerCompat.TransportControls getTransportControls() { return transportControls; }

    public MediaPlaybackConnection(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    public LiveData<Boolean> getConnected() {
        return (LiveData<Boolean>)this.connected;
    }

    public LiveData<MediaMetadataCompat> getMetadata() {
        return (LiveData<MediaMetadataCompat>)this.metadata;
    }

    public void connect() {
        // While a browser exists, repeated connect calls do nothing until disconnect clears it;
        // the null argument sends no root hints.
        if ( browser == null ) {
           browser = new MediaBrowserCompat(context,
                   new ComponentName(context, serviceClass),
                   connectionCallback,
                   null);
            browser.connect();
        }
    }

    public void disconnect() {
        // The browser is released and cleared in any state, so a later connect builds a new one.
        if ( browser != null ) {
            browser.disconnect();
            browser = null;
        }
        // controller itself is kept, so getControllerInstance still returns the old one after
        // disconnecting.
        if ( controller != null ) {
            controller.unregisterCallback( controllerCallback );
        }
    }

    public class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override public void onConnected() {
            super.onConnected();
            try {
                // The session token is read only after the browser has reported a connection.
                controller = new MediaControllerCompat(context, browser.getSessionToken());
                controller.registerCallback(controllerCallback);
                transportControls = controller.getTransportControls();
                connected.postValue(true);
                // Pushes the session's current metadata and state through the same callback, so
                // observers get initial values instead of waiting for the next change; null values
                // become the defaults.
                controllerCallback.onMetadataChanged(controller.getMetadata());
                controllerCallback.onPlaybackStateChanged(controller.getPlaybackState());
            } catch (Exception e) {
                // A failure before connected.postValue(true) leaves connected unchanged; the exception is
                // only printed.
                e.printStackTrace();
            }
        }
        @Override public void onConnectionSuspended() {
            super.onConnectionSuspended();
            // Only connected changes here; controller and transportControls keep their last
            // values.
            connected.postValue(false);
        }
        @Override public void onConnectionFailed() {
            super.onConnectionFailed();
            connected.postValue(false);
        }
    }

    public MediaControllerCompat getControllerInstance() { return controller; }

    public class MediaControllerCallback extends MediaControllerCompat.Callback {

        /**
         * Uses setValue, which LiveData allows only on the main thread, unlike the postValue used
         * for connected.
         */
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state){
            if( state == null ) state = DEFAULT_PLAYBACK_STATE;
            playbackState.setValue( state );
        }

        @Override
        public void onMetadataChanged( MediaMetadataCompat metadata ) {
            if( metadata == null ) metadata = EMPTY_METADATA;
            MediaPlaybackConnection.this.metadata.setValue( metadata );
        }
    }
}
