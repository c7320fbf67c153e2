package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Holds the video list, favorites and current item for the player screen, and passes changes
 * through to MusicRepository.
 */
public class PlayerViewModel extends PlaybackViewModel {

    public MusicRepository repository;
    public List<Song> favorites;
    public LiveData<List<Song>> liveVideos;
    public fd<List<Song>> mutableVideos;
    public List<Song> videos;
    public Song currentVideo;

    /**
     * onCleared passes this same instance to liveVideos.b, so the field must keep pointing at the
     * object given to liveVideos.a.
     */
    public gd<List<Song>> observer = new gd<List<Song>>() {
        @Override
        public void a(List<Song> mediaItems) {
            mutableVideos.a(mediaItems);
        }
    };

    public PlayerViewModel(MusicRepository musicRepository) {
        this.repository = musicRepository;
        // Fetched once here; getAllVideos asks the repository again on every call.
        liveVideos = musicRepository.getAllVideos();
        mutableVideos = new fd<>();
        liveVideos.a(observer);
    }

    public void deleteByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            repository.deleteByName(name);
        }
    }

    public void setVideos(List<Song> videos) {
        this.videos = videos;
    }

    /**
     * Returns an empty string rather than null when no item is current.
     */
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
        return repository.getAllVideos();
    }

    public LiveData<List<Song>> getMutableVideos() {
        return this.mutableVideos;
    }

    /**
     * Re-runs setCurrentVideo, which sends the current item's child list to the repository again;
     * does nothing when currentVideo is null.
     */
    public void reloadCurrent() {
        setCurrentVideo(currentVideo);
    }

    public void setCurrentVideo(Song mediaItem) {
        this.currentVideo = mediaItem;
        if (mediaItem != null) {
            updateVideos(mediaItem.getItems());
        }
    }

    /**
     * Empty lists never reach the repository.
     */
    public void updateVideos(List<Song> videos) {
        if (!ListUtils.isEmpty(videos)) {
            repository.updateVideos(videos);
        }
    }

    public void setFavorites(List<Song> list) {
        this.favorites = list;
    }

    public void sortVideos(List<Song> list, int mode) {
        repository.sortVideos(list, Settings2.getSortComparator(mode));
    }

    public void deleteVideos(List<Song>videos) {
        if (!ListUtils.isEmpty(videos)) {
            repository.deleteVideos(videos);
        }
    }

    @Override
    public void onCleared() {
        liveVideos.b(observer);
        super.onCleared();
    }

    /**
     * A null item or empty name returns without calling the repository, so the callback is not
     * invoked either.
     */
    public void saveToPlaylist(Song mediaItem, String name, PlaylistCallback playlist) {
        if (mediaItem == null || TextUtils.isEmpty(name)) {
            return;
        }
        repository.saveToPlaylist(mediaItem, name, playlist);
    }
}
