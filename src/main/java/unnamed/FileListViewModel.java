/*
 * Screen state for a file list. The files LiveData is taken once from the repository at
 * construction, so whatever the repository publishes there reaches observers. loadFiles first
 * posts the path to the message LiveData and then asks the repository to load that folder with the
 * given extension.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.List;

public class FileListViewModel extends ViewModel {

    /**
     * LiveData.setValue must run on the main thread, so loadFiles has to be called there.
     */
    public final MutableLiveData<String> message = new MutableLiveData<>();
    public final LiveData<List<File>> files;
    public final FileListRepository repository;

    public FileListViewModel(FileListRepository repository) {
        this.repository = repository;
        files = repository.getFiles();
    }

    public void loadFiles(String path, String extension) {
        // message is set to the path before the folder is loaded.
        message.setValue(path);
        repository.loadFiles(path, extension);
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public LiveData<List<File>> getFiles() {
        return files;
    }
}
