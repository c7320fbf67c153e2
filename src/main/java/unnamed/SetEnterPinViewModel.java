package unnamed;

import java.util.List;

/**
 * Locks the videos that waited for a PIN once one is set.
 */
public class SetEnterPinViewModel extends PlaybackViewModel {
    public MusicRepository repository;

    public SetEnterPinViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public void addFoldersToPrivate(List<Song> folders) {
        if (!ListUtils.isEmpty(folders)) {
            repository.lockVideoFolders(folders);
        }
    }

    public void addVideosToPrivate(List<Song> videos) {
        if (!ListUtils.isEmpty(videos)) {
            repository.lockVideos(videos);
        }
    }
}
