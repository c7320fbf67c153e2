package unnamed;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The music folders of the scan list, each shown or hidden from the scan.
 */
public class ManageScanMusicViewModel extends PlaybackViewModel {
    public final MusicRepository repository;

    public ManageScanMusicViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<Song>> getSongs() {
        return repository.getAudioFolders();
    }

    @Override
    public void reset() {
        repository.refreshAudioFolders();
    }

    /**
     * The row's button has already flipped the folder's flag: a folder now flagged shown leaves
     * the hidden folders, any other joins them. The list is then loaded again.
     */
    public void excludeSongs(ArrayList<Song> folders, String path) {
        repository.updateExcludedAudioFolders(folders, folders.get(0).isIncluded());
        repository.refreshAudioFolders();
    }
}
