package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * The songs of the media store for the song picker, filtered by the search text, and what the
 * picked songs go to.
 */
public class SelectMusicViewModel extends PlaybackViewModel {
    public final MusicRepository repository;
    public final MediatorLiveData<List<Song>> filteredSongs = new MediatorLiveData<>();
    public String query = "";

    public SelectMusicViewModel(MusicRepository repository) {
        this.repository = repository;
        filteredSongs.addSource(getSongList(), new Observer<List<Song>>() {
            @Override
            public void onChanged(List<Song> songs) {
                filter(query);
            }
        });
    }

    public LiveData<List<Song>> getSongList() {
        return repository.getAudioSongs();
    }

    public LiveData<List<Song>> getFilteredSongs() {
        return filteredSongs;
    }

    public void loadData() {
        repository.refreshAudioSongs();
    }

    /**
     * Songs whose file name holds the text; an empty text gives every song. Nothing is shown before
     * the songs are loaded.
     */
    public void filter(String query) {
        this.query = query;
        List<Song> songs = getSongList().getValue();
        if (songs != null) filteredSongs.setValue(TextUtils.isEmpty(query) ? songs : repository.filterSongsByName(query, songs));
    }

    public void createPlaylist(String name, List<Song> songs) {
        repository.createPlaylist(name, songs);
    }

    public void addToPlaylist(Playlist playlist, List<Song> songs) {
        repository.addSongsToPlaylist(playlist.getPlaylistId(), songs);
    }

    public void addToFavorites(List<Song> songs) {
        repository.addSongsToLibrary(songs);
    }
}
