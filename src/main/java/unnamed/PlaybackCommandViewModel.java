/*
 * Turns playlist and favorite actions from the UI into work elsewhere. Library edits go straight
 * to MusicRepository, while playback actions are sent as custom commands through the
 * MediaControllerCompat of a MediaPlaybackConnection. Every playback method does nothing when the
 * connection or its controller is null, and commands about one playlist carry its id in a Bundle
 * under extra_play_list_id. Methods taking a Playlist skip the call when it is null, and most
 * name-taking methods reject empty or whitespace-only names.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.List;

public class PlaybackCommandViewModel extends PlaybackViewModel {
    public MusicRepository repository;

    public PlaybackCommandViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public void createPlaylistFromFavorite(String name, ToggleListener listener) {
        // No null or blank check here: the name is passed as given.
        this.repository.createPlaylistFromFavorites(name, listener);
    }

    public void playNextFavorite(MediaPlaybackConnection connection) {
        if (connection != null) {
            // The controller is fetched on each call and checked, so no command is sent without
            // one; favorite commands carry no extras and no result receiver.
            final MediaControllerCompat controller = connection.getControllerInstance();

            if (controller != null) {
                controller.sendCommand("com.player.alooplayer.command.play_next_favorite", null, null);
            }
        }
    }

    public void shufflePlaylist(Playlist playlist, MediaPlaybackConnection connection) {
        if (playlist != null && connection != null) {
            final MediaControllerCompat controller = connection.getControllerInstance();

            if (controller != null) {
                final Bundle b = new Bundle();
                b.putInt("extra_play_list_id", playlist.getPlaylistId());
                controller.sendCommand("com.player.alooplayer.command.shuffle_all_play_list", b, null);
            }
        }
    }

    public LiveData<List<AudioEntity>> getSongs() {
        // Both getters return the repository's LiveData as is, so observers see the repository's
        // updates.
        return this.repository.getAudioEntities();
    }

    public LiveData<List<Playlist>> getPlaylists() {
        return this.repository.getPlaylists();
    }

    public void addFavoritesToQueue(MediaPlaybackConnection connection) {
        if (connection != null) {
            final MediaControllerCompat controller = connection.getControllerInstance();

            if (controller != null) {
                controller.sendCommand("com.player.alooplayer.command.add_favorite_to_queue", null, null);
            }
        }
    }

    public void removePlaylist(Playlist playlist) {
        if (playlist != null) {
            // removePlaylist receives the whole Playlist, while the favorite copy methods below
            // pass only its id.
            this.repository.removePlaylist(playlist);
        }
    }

    public void addFavoriteToPlaylist(Playlist playlist) {
        if (playlist != null) {
            this.repository.addFavoritesToPlaylist(playlist.getPlaylistId());
        }
    }

    public void addPlaylistToQueue(Playlist playlist, MediaPlaybackConnection connection) {
        if (playlist != null && connection != null) {
            final MediaControllerCompat controller = connection.getControllerInstance();

            if (controller != null) {
                final Bundle b = new Bundle();
                b.putInt("extra_play_list_id", playlist.getPlaylistId());
                controller.sendCommand("com.player.alooplayer.command.add_play_list_to_queue", b, null);
            }
        }
    }

    public void shuffleAllFavorites(MediaPlaybackConnection connection) {
        if (connection != null) {
            final MediaControllerCompat controller = connection.getControllerInstance();

            if (controller != null) {
                controller.sendCommand("com.player.alooplayer.command.shuffle_all_favorite", null, null);
            }
        }
    }

    public void addPlaylistToFavorite(Playlist playlist) {
        if (playlist != null) {
            this.repository.addPlaylistToFavorites(playlist.getPlaylistId());
        }
    }

    public void createPlaylist(String name, ToggleListener listener) {
        // A name is accepted only if something remains after trimming, yet the untrimmed name is
        // what the repository gets: "  Road  " is passed with its spaces.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            this.repository.createPlaylist(name, listener);
        }
    }

    public void addPlaylistToPlaylist(Playlist srcPlayList, Playlist targetPlayList) {
        if (srcPlayList != null && targetPlayList != null) {
            // Passes the source playlist id first and the target id second to copyPlaylist.
            this.repository.copyPlaylist(srcPlayList.getPlaylistId(), targetPlayList.getPlaylistId());
        }
    }

    public void renamePlaylist(Playlist playlist, String name, ToggleListener listener) {
        // Same name rule as createPlaylist; a null playlist also cancels the rename, so the
        // listener is not called from here in either case.
        if (playlist != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            this.repository.renamePlaylist(playlist, name, listener);
        }
    }

    public void playNextPlaylist(Playlist playlist, MediaPlaybackConnection connection) {
        if (playlist != null && connection != null) {
            final MediaControllerCompat controller = connection.getControllerInstance();

            if (controller != null) {
                // Built the same way as in shufflePlaylist and addPlaylistToQueue; only the
                // command name differs.
                final Bundle b = new Bundle();
                b.putInt("extra_play_list_id", playlist.getPlaylistId());
                controller.sendCommand("com.player.alooplayer.command.play_next_play_list", b, null);
            }
        }
    }

    public void createPlaylistFromPlaylist(Playlist playlist, String name, ToggleListener listener) {
        // A whitespace-only name is rejected. A non-blank name is passed untrimmed.
        if (playlist != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            this.repository.createPlaylistFromPlaylist(playlist, name, listener);
        }
    }

    public void setCallback(RefreshCallback callback) {
        // Nothing is stored here: each call hands the callback straight to
        // repository.pruneMissingEntries.
        this.repository.pruneMissingEntries(callback);
    }
}
