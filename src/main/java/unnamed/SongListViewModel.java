/*
 * Holds song lists for a screen and forwards repository updates into a LiveData the view can
 * observe. The constructor observes the repository's LiveData forever and copies each value into
 * resultLiveData, and onCleared removes that observer. Rename, delete, insert and remove requests
 * go to the repository after null or empty checks. A refresh asks the repository to reload, and
 * the new list comes back through the same observer.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

public class SongListViewModel extends PlaybackViewModel {
    public MusicRepository repository;
    public List<Song> songs;
    public List<Song> playlistSongs;
    public List<Song> selectedSongs;

    public LiveData<List<Song>> songsLiveData;
    public MutableLiveData<List<Song>> resultLiveData;

    public SongListViewModel(MusicRepository repository) {
        this.repository = repository;
        this.songsLiveData = repository.getVideoFolders();
        this.resultLiveData = new MutableLiveData<>();
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        songsLiveData.observeForever(songsObserver);
    }

    public Observer<List<Song>> songsObserver = new Observer<List<Song>>() {
        @Override
        public void onChanged(List<Song> songResource) {
            // setValue is valid here because LiveData delivers onChanged on the main thread.
            resultLiveData.setValue(songResource);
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
        // Nothing is returned; the reloaded list arrives through songsObserver.
        reset();
    }

    @Override
    public void reset() {
        repository.refreshVideoFolders();
    }

    /**
     * Requests with a null folder or an empty name are ignored.
     */
    public void renameFolder(Song song, String newName, RenameCallback callback) {
        if (song != null && !TextUtils.isEmpty(newName))
            repository.renameFolder(song, newName, callback);
    }

    public void deleteSong(Song song) {
        // A single song is wrapped in a one-element list for the repository's batch delete.
        if (song != null)
            repository.deleteVideoFolders(Collections.singletonList(song));
    }

    public void deleteSongs(List<Song> songs) {
        if (songs != null)
            repository.deleteVideoFolders(songs);
    }

    public void insertSongs(List<Song> songs) {
        // Null or empty lists are ignored, so the repository is only called with at least one
        // song.
        if (!ListUtils.isEmpty(songs)) {
            repository.updateExcludedVideoFolders(songs, false);
        }
    }

    public void removeSongs(List<Song> songs) {
        if (!ListUtils.isEmpty(songs)) {
            repository.lockVideoFolders(songs);
        }
    }

    public LiveData<List<Song>> getSongsLiveData() {
        // Returns the repository's LiveData directly, the same source this view model observes.
        return repository.getVideoFolders();
    }
    public LiveData<List<Song>> getResultLiveData() {
        return resultLiveData;
    }
    public List<Song> getSongs() {
        return songs;
    }

    @Override
    public void onCleared() {
        // Without this removal the repository's LiveData would keep holding the observer, and
        // through it this view model.
        songsLiveData.removeObserver(songsObserver);
        super.onCleared();
    }
}
