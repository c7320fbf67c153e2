package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Holds the video list, favorites and current item for the player screen, and passes changes
 * through to MusicRepository.
 */
public class PlayerViewModel extends PlaybackViewModel {

    public MusicRepository repository;
    public List<Song> favorites;
    public LiveData<List<Song>> liveVideos;
    public MutableLiveData<List<Song>> mutableVideos;
    public List<Song> videos;
    public Song currentVideo;

    /**
     * onCleared passes this same instance to removeObserver, so the field must keep pointing at the
     * object given to observeForever.
     */
    public Observer<List<Song>> observer = new Observer<List<Song>>() {
        @Override
        public void onChanged(List<Song> mediaItems) {
            mutableVideos.setValue(mediaItems);
        }
    };

    public PlayerViewModel(MusicRepository musicRepository) {
        this.repository = musicRepository;
        // Fetched once here; getAllVideos asks the repository again on every call.
        liveVideos = musicRepository.getFolderVideos();
        mutableVideos = new MutableLiveData<>();
        liveVideos.observeForever(observer);
    }

    public void setVideos(List<Song> videos) {
        this.videos = videos;
    }

    /**
     * Returns an empty string rather than null when no item is current.
     */
    public String getFolderName() {
        return currentVideo == null ? "" : currentVideo.getFolderName();
    }

    public String getCurrentTitle() {
        return currentVideo == null ? "" : currentVideo.getTitle();
    }

    public List<Song> getVideos() {
        return this.videos;
    }

    public List<Song> getFavorites() {
        return favorites;
    }

    public LiveData<List<Song>> getAllVideos() {
        return repository.getFolderVideos();
    }

    public LiveData<List<Song>> getMutableVideos() {
        return this.mutableVideos;
    }

    /**
     * Re-runs setCurrentVideo, which loads the current folder's videos again; does nothing when
     * currentVideo is null.
     */
    public void reloadCurrent() {
        setCurrentVideo(currentVideo);
    }

    public void setCurrentVideo(Song mediaItem) {
        this.currentVideo = mediaItem;
        if (mediaItem != null) {
            // A folder row carries no videos of its own (getItems is null), so they are loaded by
            // the folder's bucket id.
            repository.loadBucketVideos(mediaItem.getBucketId());
        }
    }

    /**
     * Moves the videos into the private folder. Empty lists never reach the repository.
     */
    public void lockVideos(List<Song> videos) {
        if (!ListUtils.isEmpty(videos)) {
            repository.lockVideos(videos);
        }
    }

    public void setFavorites(List<Song> list) {
        this.favorites = list;
    }

    public void sortVideos(List<Song> list, int mode) {
        repository.sortFolderVideos(list, Settings2.getSortComparator(mode));
    }

    public void deleteVideos(List<Song>videos) {
        if (!ListUtils.isEmpty(videos)) {
            repository.deleteVideos(videos);
        }
    }

    @Override
    public void onCleared() {
        liveVideos.removeObserver(observer);
        super.onCleared();
    }

    /**
     * A null item or empty name returns without calling the repository, so the callback is not
     * invoked either.
     */
    public void renameVideo(Song mediaItem, String name, RenameCallback callback) {
        if (mediaItem == null || TextUtils.isEmpty(name)) {
            return;
        }
        repository.renameVideo(mediaItem, name, callback);
    }
}
