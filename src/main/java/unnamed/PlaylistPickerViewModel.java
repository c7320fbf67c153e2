/*
 * Passes the repository's LiveData straight through and keeps no state of its own. It has no
 * no-argument constructor, so it must be built through PlaylistPickerViewModelFactory.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The playlists and the favourite songs the playlist picker shows.
 */
public class PlaylistPickerViewModel extends PlaybackViewModel {
    public final MusicRepository repository;

    public PlaylistPickerViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<Playlist>> getPlaylists() {
        return repository.getPlaylists();
    }

    public LiveData<List<AudioEntity>> getSongs() {
        return repository.getAudioEntities();
    }
}
