/*
 * Turns a MediaPlaybackConnection's playback-state and metadata LiveData into three LiveData for
 * the UI: the raw state, a playing flag and the current item as a Song. setController moves two
 * forever observers from the old connection to the new one, and onCleared removes them. Both
 * observers feed updateState. The state observer stores the state and reads the connection's
 * latest metadata, while the metadata observer reuses the last stored state.
 */
package unnamed;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class PlayerViewModel2 extends PlaybackViewModel {

    public MutableLiveData<PlaybackStateCompat> playbackStateData = new MutableLiveData<>();
    public MutableLiveData<Boolean> playingData = new MutableLiveData<>();
    public MutableLiveData<Song> currentVideoData = new MutableLiveData<>();
    public MediaPlaybackConnection controller;
    /**
     * Holds the last state the state observer received, with null replaced by the default. It
     * stays null until the first state arrives, and the metadata observer passes it on as-is.
     */
    public PlaybackStateCompat playbackState;

    public Observer<MediaMetadataCompat> metadataObserver = new Observer<MediaMetadataCompat>() {
        @Override
        public void onChanged(MediaMetadataCompat metadata) {
            updateState(playbackState, metadata);
        }
    };

    public Observer<PlaybackStateCompat> playbackObserver = new Observer<PlaybackStateCompat>() {
        @Override
        public void onChanged(PlaybackStateCompat state) {
            // A null state becomes DEFAULT_PLAYBACK_STATE. The result is also stored in the field
            // that the metadata observer reads.
            playbackState = state != null ? state : MediaPlaybackConnection.DEFAULT_PLAYBACK_STATE;
            // Pulls the connection's current metadata so a state change still refreshes the Song.
            // Missing metadata is replaced by EMPTY_METADATA.
            final MediaMetadataCompat current = controller.getMetadata().getValue();
            final MediaMetadataCompat metadata = current != null
                    ? current
                    : MediaPlaybackConnection.EMPTY_METADATA;
            updateState(playbackState, metadata);
        }
    };

    @Override
    public void onCleared() {
        if (controller != null) {
            // observeForever is not tied to a lifecycle, so both observers must be removed by
            // hand. Otherwise the connection keeps this ViewModel reachable after it is cleared.
            controller.getPlaybackState().removeObserver(playbackObserver);
            controller.getMetadata().removeObserver(metadataObserver);
        }
        super.onCleared();
    }

    public void setController(MediaPlaybackConnection connection) {
        // Detaching before attaching means only one connection feeds this ViewModel at a time.
        // Passing null only detaches.
        if (controller != null) {
            controller.getPlaybackState().removeObserver(playbackObserver);
            controller.getMetadata().removeObserver(metadataObserver);
        }
        controller = connection;
        if (controller != null) {
            controller.getPlaybackState().observeForever(playbackObserver);
            controller.getMetadata().observeForever(metadataObserver);
        }
    }


    /**
     * Must run on the main thread because it calls setValue.
     */
    public final void updateState(
            PlaybackStateCompat playback,
            MediaMetadataCompat metadata
    ) {
        // Metadata with a duration of 0, EMPTY_METADATA included, leaves currentVideoData
        // unchanged. The playing flag and state are still published.
        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0) {
            int id = -1;
            try {
                // The media id must parse as an int. For example, "42" gives 42, while "abc" or a
                // null id prints the exception and leaves id at -1.
                id = Integer.valueOf(metadata.getDescription().getMediaId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Song song = Song.create();
            Uri uri = metadata.getDescription().getMediaUri();
            song.setId(id);
            // A null media URI is stored as an empty string.
            song.setUri(uri == null ? "" : uri.toString());
            song.setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            song.setMediaUri(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            song.setAlbum(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
            song.setArtist(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
            song.setDuration(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
            currentVideoData.setValue(song);
        }
        // The playing flag is derived from the same state and published before the raw state.
        playingData.setValue(MediaUtils.isPlaying(playback));
        playbackStateData.setValue(playback);
    }

}
