/*
 * Turns a music repository and a media playback connection into LiveData for the UI. The
 * constructor observes the repository's queue and library data forever. Library changes refresh
 * favorite songs, and queue changes reload the stored playlist's songs. setMediaController moves
 * the state and metadata observers onto a new connection. Both observers feed publishState, which
 * posts the current song, playing flag and state, and onCleared unregisters all four observers.
 * Queue commands store songs in the PlayerManager singleton before sending a custom command
 * through the controller.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

public class MusicViewModel2 extends PlaybackViewModel {
    public MusicRepository repository;
    public MutableLiveData<Boolean> isPlaying;
    public MutableLiveData<Song> currentSong;
    public Playlist playlist;
    public MutableLiveData<PlaybackStateCompat> playbackStateData;
    /**
     * Last state seen by playbackStateObserver; metadataObserver publishes with it, so it is null
     * until the first state arrives.
     */
    public PlaybackStateCompat playbackState;
    public List<Song> playQueue;
    public LiveData<List<ItemInfo>> queueData;
    public LiveData<List<AudioEntity>> libraryData;
    public MediaPlaybackConnection mediaController;

    public MusicViewModel2(MusicRepository repository) {
        this.repository = repository;
        this.isPlaying = new MutableLiveData<>();
        this.currentSong = new MutableLiveData<>();
        this.playbackStateData = new MutableLiveData<>();
        this.queueData = this.repository.getPlaylistEntries();
        this.libraryData = this.repository.getAudioEntities();
        // observeForever has no lifecycle owner, so these stay registered until onCleared removes
        // them.
        queueData.observeForever(queueObserver);
        libraryData.observeForever(libraryObserver);
    }

    public List<Song> getPlayQueue() {
        return playQueue;
    }

    public LiveData<Boolean> getIsPlaying() {
        return isPlaying;
    }

    public LiveData<Song> getCurrentSong() {
        return currentSong;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public LiveData<PlaybackStateCompat> getPlaybackStateData() {
        return playbackStateData;
    }

    public LiveData<List<Song>> getFavoriteSongs() {
        return repository.getFavoriteSongs();
    }

    public LiveData<List<Song>> getPlaylistSongs() {
        return repository.getPlaylistSongs();
    }

    public void reloadLibrary() {
        repository.refreshFavoriteSongs();
    }

    public Observer<MediaMetadataCompat> metadataObserver = new Observer<MediaMetadataCompat>() {
        @Override
        public void onChanged(MediaMetadataCompat mediaMetadataCompat) {
            // Pairs the new metadata with the stored state, which may still be null if no state
            // has arrived yet.
            publishState(getPlaybackState(), mediaMetadataCompat);
        }
    };

    /**
     * Ignores the entity list it receives and only asks the repository to refresh favorite songs.
     */
    public Observer<List<AudioEntity>> libraryObserver = new Observer<List<AudioEntity>>() {
        @Override
        public void onChanged(List<AudioEntity> songs) {
            // reload the library whenever it changes
            reloadLibrary();
        }
    };

    public Observer<List<ItemInfo>> queueObserver = new Observer<List<ItemInfo>>() {
        @Override
        public void onChanged(List<ItemInfo> songs) {
            // refresh the current playlist when the queue data changes
            if (getPlaylist() != null) {
                // Nothing happens until setPlaylist has stored a playlist.
                updatePlaylist(getPlaylist());
            }
        }
    };

    public Observer<PlaybackStateCompat> playbackStateObserver = new Observer<PlaybackStateCompat>() {
        @Override
        public void onChanged(PlaybackStateCompat playbackState) {
            //update and dispatch event
            PlaybackStateCompat object = playbackState == null ? MediaPlaybackConnection.DEFAULT_PLAYBACK_STATE : playbackState;
            // A null state becomes the connection's default before it is stored, so the published
            // state is never null here.
            object = updatePlaybackState(object);
            // mediaController is non-null here because this observer is only registered on a
            // non-null connection in setMediaController.
            MediaMetadataCompat metadata = (MediaMetadataCompat) mediaController.getMetadata().getValue();
            MediaMetadataCompat mediaMetadataCompat = metadata == null ? MediaPlaybackConnection.EMPTY_METADATA : metadata;
            // getPlaybackState() returns the object stored two lines up.
            publishState(getPlaybackState(), mediaMetadataCompat);
        }
    };

    PlaybackStateCompat updatePlaybackState(PlaybackStateCompat object) {
        // local update playbackstate
        return playbackState = object;
    }

    PlaybackStateCompat getPlaybackState() {
        // return local global playbackstate
        return playbackState;
    }

    public void setPlaylist(Playlist playlist) {
        // set global playlist
        this.playlist = playlist;
    }

    public void updatePlaylist(Playlist playlist) {
        // update playlist
        repository.loadPlaylistSongs(playlist);
    }

    public void playNext(List<Song> songs, MediaPlaybackConnection mediaPlaybackConnection) {
        // queue the songs to play next
        if (ListUtils.isEmpty(songs)) return;
        if (mediaPlaybackConnection == null) return;
        // Each guard returns silently, so an empty list or a missing controller sends nothing.
        if (mediaPlaybackConnection.getControllerInstance() == null) return;

        Bundle bundle = new Bundle();
        // The songs travel through the PlayerManager singleton, not the empty bundle, so they are
        // stored before the command goes out.
        PlayerManager.getInstance().setPlayNextSongs(songs);
        mediaPlaybackConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.play_next_music", bundle, null);
    }

    public void addToQueue(List<Song> songs, MediaPlaybackConnection mediaPlaybackConnection) {
        // add songs
        if (ListUtils.isEmpty(songs)) return;
        if (mediaPlaybackConnection == null) return;
        if (mediaPlaybackConnection.getControllerInstance() == null) return;

        PlayerManager.getInstance().setSongsToAdd(songs);
        // Same handoff as playNext, with no extras at all.
        mediaPlaybackConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.add_music_to_queue", null, null);
    }

    public void removeFromPlaylist(Playlist source, final List<Song> songs, final PlayCallback callback) {
        // Null or empty input returns without calling the callback.
        if (source == null || ListUtils.isEmpty(songs)) return;
        repository.removeSongsFromPlaylist(source, songs, callback);
    }

    public void removeFromFavorites(List<Song> songs, final PlayCallback callback) {
        if (ListUtils.isEmpty(songs)) return;
        repository.removeSongsFromLibrary(songs, callback);
    }

    public void setPlayQueue(List<Song> songs) {
        playQueue = songs;
    }

    @Override
    public void onCleared() {
        queueData.removeObserver(queueObserver);
        libraryData.removeObserver(libraryObserver);
        // If setMediaController was never called, mediaController is null; the catch lets
        // super.onCleared still run.
        try {
            mediaController.getPlaybackState().removeObserver(playbackStateObserver);
            mediaController.getMetadata().removeObserver(metadataObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCleared();
    }

    public void addToLibrary(List<Song> songs) {
        if (ListUtils.isEmpty(songs)) return;
        repository.addSongsToLibrary(songs);
    }

    public void addSongsToPlaylist(Playlist p, List<Song> songs) {
        if (p == null || ListUtils.isEmpty(songs)) return;
        repository.addSongsToPlaylist(p.getPlaylistId(), songs);
    }

    public void createPlaylist(String playlistName, List<Song> song, final ToggleListener listener) {
        // Rejects null, empty and whitespace-only names, since "  " trims to "".
        if (TextUtils.isEmpty(playlistName) || TextUtils.isEmpty(playlistName.trim())) return;
        if (ListUtils.isEmpty(song)) return;
        repository.createPlaylistFromSongs(playlistName, song, listener);
    }

    public void setMediaController(MediaPlaybackConnection mediaController) {
        // Unregistering from the old connection first keeps each observer on one connection only.
        if (this.mediaController != null) {
            this.mediaController.getPlaybackState().removeObserver(playbackStateObserver);
            this.mediaController.getMetadata().removeObserver(metadataObserver);
        }
        this.mediaController = mediaController;
        if (this.mediaController != null) {
            this.mediaController.getPlaybackState().observeForever(playbackStateObserver);
            this.mediaController.getMetadata().observeForever(metadataObserver);
        }
    }

    public final void publishState(PlaybackStateCompat state, MediaMetadataCompat metadata) {
        // MediaMetadataCompat.getLong gives 0 for a missing duration, so the song is left
        // unchanged while the playing flag and state are still posted.
        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0) {
            int id = -1;
            try {
                // A null or non-numeric media id throws here, and the id stays -1.
                id = Integer.parseInt(metadata.getDescription().getMediaId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Song newSong = Song.create();
            Uri uri = metadata.getDescription().getMediaUri();
            newSong.setId(id);
            // A missing URI becomes an empty string rather than null.
            newSong.setUri(uri == null ? "" : uri.toString());
            newSong.setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            newSong.setMediaUri(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            newSong.setAlbum(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
            newSong.setArtist(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
            newSong.setDuration(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
            currentSong.setValue(newSong);
        }
        // The playing flag is posted before the state, so an observer of the flag sees it first.
        isPlaying.setValue(MediaUtils.isPlaying(state));
        playbackStateData.setValue(state);
    }
}
