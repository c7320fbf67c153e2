package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Exposes the repository's song list through resultLiveData and keeps caller-held lists for songs,
 * playlist songs and selections.
 */
public class SongListViewModel extends PlaybackViewModel {
    public MusicRepository repository;
    public List<Song> songs;
    public List<Song> playlistSongs;
    public List<Song> selectedSongs;

    public LiveData<List<Song>> songsLiveData;
    public MutableLiveData<List<Song>> resultLiveData;

    public SongListViewModel(MusicRepository repository) {
        this.repository = repository;
        this.songsLiveData = repository.getAllSongs();
        this.resultLiveData = new MutableLiveData<>();
        // Field initializers run before the constructor body, so songsObserver is already set
        // here.
        songsLiveData.a(songsObserver);
    }

    /**
     * Forwards every repository emission unchanged into resultLiveData.
     */
    public Observer<List<Song>> songsObserver = new Observer<List<Song>>() {
        @Override
        public void onChanged(List<Song> songResource) {
            resultLiveData.a(songResource);
        }
    };

    public void setPlaylistSongs(List<Song> playlistSongs) {
        this.playlistSongs = playlistSongs;
    }

    public List<Song> getPlaylistSongs() {
        return playlistSongs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public void setSelectedSongs(List<Song> selectedSongs) {
        this.selectedSongs = selectedSongs;
    }

    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    public void refresh() {
        loadData();
    }

    @Override
    public void loadData() {
        repository.refreshSongs();
    }

    /**
     * Requests with a null song or an empty playlist id are ignored.
     */
    public void addSongToPlaylist(Song song, String playlistId, PlaylistCallback callback) {
        if (song != null && !TextUtils.isEmpty(playlistId))
            repository.addSongToPlaylist(song, playlistId, callback);
    }

    public void deleteSong(Song song) {
        if (song != null)
            repository.deleteSong(song);
    }

    public void deleteSongs(List<Song> songs) {
        if (songs != null)
            repository.deleteSongs(songs);
    }

    public void insertSongs(List<Song> songs) {
        if (!ListUtils.isEmpty(songs)) {
            repository.insertSongs(songs, false);
        }
    }

    public void removeSongs(List<Song> songs) {
        if (!ListUtils.isEmpty(songs)) {
            repository.removeSongs(songs);
        }
    }

    /**
     * Asks the repository again rather than returning the field observed in the constructor.
     */
    public LiveData<List<Song>> getSongsLiveData() {
        return repository.getAllSongs();
    }
    public LiveData<List<Song>> getResultLiveData() {
        return resultLiveData;
    }
    public List<Song> getSongs() {
        return songs;
    }

    @Override
    public void b() {
        // Removes the observer added in the constructor so it does not outlive this model.
        songsLiveData.b(songsObserver);
        super.b();
    }
}
