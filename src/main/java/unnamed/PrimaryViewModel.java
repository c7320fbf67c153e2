/*
 * Copies the session's playback state and metadata into LiveData through two observers that
 * attachConnection registers forever and onCleared removes. Button presses go to the session's
 * transport controls. The current song lives in the repository, which metadataObserver updates and
 * currentSongLive reads back. The favourite, playlist and delete actions also go to the
 * repository. attachConnection must run before any control method, because those dereference
 * connection without a null check.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.player.alooplayer.R;

import java.util.Collections;

/**
 * The music player screen's model: what the music session plays and how, its transport controls,
 * and the current song's favourite, playlist and delete actions.
 */
public class PrimaryViewModel extends PlaybackViewModel {
    public final MusicRepository repository;
    public MediaPlaybackConnection connection;
    /**
     * Derived from each state by MediaUtils.isPlaying, so views can watch a plain boolean.
     */
    public final MutableLiveData<Boolean> playing = new MutableLiveData<>();
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    /**
     * Holds a drawable resource id, not a mode; stateObserver picks it from the controller's
     * shuffle and repeat modes.
     */
    public final MutableLiveData<Integer> repeatShuffleIcon = new MutableLiveData<>();

    public final Observer<PlaybackStateCompat> stateObserver = new Observer<PlaybackStateCompat>() {
        @Override
        public void onChanged(PlaybackStateCompat state) {
            playbackState.setValue(state);
            playing.setValue(MediaUtils.isPlaying(state));
            // The session publishes a new state whenever its repeat or shuffle mode changes.
            MediaControllerCompat controller = connection.getControllerInstance();
            // With no controller yet, the icon keeps its previous value until a later state
            // arrives.
            if (controller != null) {
                // Shuffle is checked first, so shuffle all with any repeat mode shows the shuffle
                // icon. Shuffle off with repeat none, which is plain order, shows the
                // disabled-shuffle icon.
                repeatShuffleIcon.setValue(controller.getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_ALL
                        ? R.drawable.ic_shuffle_black
                        : controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE ? R.drawable.ic_repeat_one_black
                        : controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL ? R.drawable.ic_repeat_black
                        : R.drawable.ic_shuffle_disabled);
            }
        }
    };

    /** Empty metadata (no duration) leaves the current song as it was. */
    public final Observer<MediaMetadataCompat> metadataObserver = new Observer<MediaMetadataCompat>() {
        @Override
        public void onChanged(MediaMetadataCompat metadata) {
            if (metadata != null && metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0) {
                // The song built from the metadata replaces the repository's current song, which
                // currentSongLive then delivers.
                repository.loadCurrentSong(MediaUtils.toSong(metadata));
            }
        }
    };

    public PrimaryViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public LiveData<Boolean> isPlayingLive() {
        return playing;
    }

    public LiveData<Song> currentSongLive() {
        return repository.getCurrentSong();
    }

    public LiveData<PlaybackStateCompat> playbackStateLive() {
        return playbackState;
    }

    /** The icon of the repeat/shuffle button for the session's modes. */
    public LiveData<Integer> iconResLive() {
        return repeatShuffleIcon;
    }

    public void attachConnection(MediaPlaybackConnection connection) {
        this.connection = connection;
        // observeForever binds the observers to no lifecycle, so they stay registered until
        // onCleared removes them; onCleared removes them only from the connection stored last.
        connection.getPlaybackState().observeForever(stateObserver);
        connection.getMetadata().observeForever(metadataObserver);
    }

    @Override
    public void onCleared() {
        // connection is still null if attachConnection never ran, and there is then nothing to
        // remove.
        if (connection != null) {
            connection.getPlaybackState().removeObserver(stateObserver);
            connection.getMetadata().removeObserver(metadataObserver);
        }
        super.onCleared();
    }

    /**
     * Moves to the next mode: order, shuffle all, repeat current, loop all, then order again.
     */
    public void toggleRepeatShuffle() {
        // The new modes are not read back here; the icon changes only when the session publishes
        // its next state to stateObserver.
        MediaControllerCompat controller = connection.getControllerInstance();
        if (controller == null) {
            return;
        }
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        // Because shuffle is tested before repeat, shuffle all always steps to shuffle off plus
        // repeat one, whatever the repeat mode is.
        if (controller.getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_ALL) {
            controls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
            controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        } else if (controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE) {
            controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        } else if (controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL) {
            controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        } else {
            // Reached when shuffle is off and repeat is neither one nor all. Repeat is set to none
            // as well, so shuffle never starts combined with a leftover repeat mode.
            controls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
            controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        }
    }

    public void skipNext() {
        // A null controls object makes the press do nothing.
        if (connection.getTransportControls() != null) {
            connection.getTransportControls().skipToNext();
        }
    }

    public void skipPrevious() {
        if (connection.getTransportControls() != null) {
            connection.getTransportControls().skipToPrevious();
        }
    }

    public void playPause() {
        if (connection.getTransportControls() != null) {
            // Decides from the last state that stateObserver stored, not by asking the session, so
            // the button matches what the screen last showed.
            if (MediaUtils.isPlaying(playbackState.getValue())) {
                connection.getTransportControls().pause();
            } else {
                connection.getTransportControls().play();
            }
        }
    }

    /** Adds the current song to the favourites or removes it. */
    public void setFavorite(boolean favorite) {
        // Uses the LiveData's current value, so nothing happens until the repository has published
        // a song.
        Song song = currentSongLive().getValue();
        if (song != null) {
            // The Song object is flagged in place as well as through the repository, so holders of
            // this same object see the new value.
            song.setInLibrary(favorite);
            repository.updateLibrary(song, favorite);
        }
    }

    public MediaMetadataCompat getCurrentMetadata() {
        // Null until a connection is attached.
        return connection == null ? null : connection.getMetadata().getValue();
    }

    public void addToPlaylist(Playlist playlist, Song song) {
        if (song != null) {
            // The song goes in a one-item list because the repository takes lists; a null song
            // adds nothing.
            repository.addSongsToPlaylist(playlist.getPlaylistId(), Collections.singletonList(song));
        }
    }

    public void addToFavorites(Song song) {
        if (song != null) {
            repository.addSongsToLibrary(Collections.singletonList(song));
        }
    }

    public void deleteSong(Song song) {
        repository.deleteSongFile(song);
    }

    /** Makes a playlist of the song; callback is told the name and whether it was taken. */
    public void createPlaylist(String name, Song song, ToggleListener callback) {
        // With a null song no playlist is made and the callback is never called.
        if (song != null) {
            repository.createPlaylistFromSongs(name, Collections.singletonList(song), callback);
        }
    }
}
