/*
 * Passes the locked videos through from the repository: load asks it to refresh, and
 * getVideoLiveData delivers the result. The two pending lists hold a selection while a
 * confirmation dialog is open, so the screen can read it back and hand it to deleteVideos or
 * unlockVideos. Nothing here clears them, so they keep their last value until set again.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The videos locked in the private folder, with the lists parked while a warning dialog asks.
 */
public class PrivateVideosViewModel extends PlaybackViewModel {
    public MusicRepository repository;
    public List<Song> pendingDelete;
    public List<Song> pendingUnlock;

    public PrivateVideosViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<Song>> getVideoLiveData() {
        return repository.getLockedVideos();
    }

    public void load() {
        repository.refreshLockedVideos();
    }

    public void setPendingDelete(List<Song> videos) {
        pendingDelete = videos;
    }

    public List<Song> getPendingDeleteList() {
        return pendingDelete;
    }

    public void setPendingUnlock(List<Song> videos) {
        pendingUnlock = videos;
    }

    public List<Song> getPendingUnlockList() {
        return pendingUnlock;
    }

    public void deleteVideos(List<Song> videos) {
        repository.deleteVideos(videos);
    }

    public void unlockVideos(List<Song> videos) {
        repository.unlockVideos(videos);
    }

    public void sortVideos(List<Song> videos, int mode) {
        // Settings2.getSortComparator turns mode into a comparator, and the repository sorts the
        // given list with it.
        repository.sortLockedVideos(videos, Settings2.getSortComparator(mode));
    }
}
