package unnamed;

import androidx.lifecycle.LiveData;

import java.io.File;
import java.util.List;

/**
 * Gives the UI the repository's file list and a message stream.
 */
public class FileListViewModel extends ViewModel {

    public final MutableLiveData<String> message = new MutableLiveData<>();
    public final LiveData<List<File>> files;
    public final FileRepository repository;

    public FileListViewModel(FileRepository repository) {
        this.repository = repository;
        // files is the same LiveData the repository returns, and it is fetched once.
        files = repository.getFiles();
    }

    public void rename(String path, String fileName) {
        // message is set to the path before the rename is requested.
        message.a(path);
        repository.rename(path, fileName);
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public LiveData<List<File>> getFiles() {
        return files;
    }
}
