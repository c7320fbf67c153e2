package unnamed;

import android.content.Context;

/**
 * Provides the file list repository of the file chooser.
 */
public class RepositoryInjector {

    public static FileListRepository provideRepository(Context context) {
        return FileListRepository.getInstance(AppExecutors.getInstance());
    }
}
