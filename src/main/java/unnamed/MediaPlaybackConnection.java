package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.media.MediaBrowserServiceCompat;

/**
 * Connects a MediaBrowserCompat to serviceClass and exposes connection, metadata and playback
 * state as LiveData.
 */
public class MediaPlaybackConnection {
    public MediaControllerCompat.g transportControls;
    public MutableLiveData<Boolean> connected = new MutableLiveData<>();
    public MediaBrowserCompat browser;
    public final Context context;
    public final Class<? extends MediaBrowserServiceCompat> serviceClass;
    public final MediaBrowserConnectionCallback connectionCallback = new MediaBrowserConnectionCallback();
    public final MediaControllerCallback controllerCallback = new MediaControllerCallback();
    public MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>();
    public MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    /**
     * These stand in for null state or metadata from the controller, so observers never receive
     * null.
     */
    public static PlaybackStateCompat DEFAULT_PLAYBACK_STATE;
    public static MediaMetadataCompat EMPTY_METADATA;
    public MediaControllerCompat controller;
    static {
        PlaybackStateCompat.b stateBuilder = new PlaybackStateCompat.b();
        stateBuilder.a(0, 0L, 0.0F);
        DEFAULT_PLAYBACK_STATE = stateBuilder.a();
        MediaMetadataCompat.b metadataBuilder = new MediaMetadataCompat.b();
        // An empty media id and zero duration mark the metadata as empty.
        metadataBuilder.a("android.media.metadata.MEDIA_ID", "");
        metadataBuilder.a("android.media.metadata.DURATION", 0L);
        EMPTY_METADATA = metadataBuilder.a();
    }

    public LiveData<PlaybackStateCompat> getPlaybackState() {
        return (LiveData<PlaybackStateCompat>)this.playbackState;
    }

    public MediaControllerCompat.g getTransportControls() { return transportControls; }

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
        // connect does nothing while a browser exists; a new one is built only after disconnect
        // cleared it.
        if ( browser == null ) {
           browser = new MediaBrowserCompat(context,
                   new ComponentName(context, serviceClass),
                   connectionCallback,
                   null);
            browser.a();
        }
    }

    public void disconnect() {
        // The browser is released and cleared only when d() returns true; otherwise it is kept and
        // connect stays a no-op.
        if ( browser != null && browser.d() ) {
            browser.b();
            browser = null;
        }
        if ( controller != null ) {
            // The callback is unregistered, but the controller and transportControls fields keep
            // their values.
            controller.b( controllerCallback );
        }
    }

    public class MediaBrowserConnectionCallback extends MediaBrowserCompat.b {
        @Override public void a() {
            super.a();
            try {
                // The current values are pushed through controllerCallback after registering, so
                // observers get initial values without waiting for a change.
                controller = new MediaControllerCompat(context, browser.c());
                controller.a(controllerCallback);
                transportControls = controller.f();
                connected.a(true);
                controllerCallback.a(controller.a());
                controllerCallback.a(controller.b());
            } catch (RemoteException e) {
                // A failure before connected.a(true) leaves connected unchanged; the exception is
                // only printed.
                e.printStackTrace();
            }
        }
        @Override public void b() {
            super.b();
            connected.a(false);
        }
        @Override public void c() {
            super.c();
            connected.a(false);
        }
    }

    public MediaControllerCompat getControllerInstance() { return controller; }

    public class MediaControllerCallback extends MediaControllerCompat.a {

        @Override
        public void a(PlaybackStateCompat state){
            if( state == null ) state = DEFAULT_PLAYBACK_STATE;
            playbackState.b( state );
        }

        @Override
        public void a( MediaMetadataCompat metadata ) {
            if( metadata == null ) metadata = EMPTY_METADATA;
            // The parameter shadows the field, hence the outer-class qualifier.
            MediaPlaybackConnection.this.metadata.b( metadata );
        }

        @Override public void a() { super.a(); }
    }
}
