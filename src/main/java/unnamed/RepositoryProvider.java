/*
 * Static wiring that returns shared instances through getInstance. The database comes from
 * AppDatabase, and each loader or repository is given the application context, a content resolver,
 * the shared AppExecutors and that database.
 */
package unnamed;

import android.content.Context;

import com.app.videoplayer.data.database.AppDatabase;

public class RepositoryProvider {

    public static AppDatabase provideDatabase(Context context) {
        return AppDatabase.getInstance(context);
    }

    public static MediaStoreAudioLoader provideMediaRepository(Context context) {
        // The application context is passed, but the content resolver comes from the given
        // context.
        return MediaStoreAudioLoader.getInstance(context.getApplicationContext(), context.getContentResolver(), AppExecutors.getInstance(), provideDatabase(context));
    }

    public static MusicRepository provideVideoRepository(Context context) {
        // MusicRepository is built from a MediaRepository and a VideoLoader, which get the same
        // four dependencies, and then the shared executors.
        return MusicRepository.getInstance(MediaRepository.getInstance(context.getApplicationContext(), context.getContentResolver(), AppExecutors.getInstance(), provideDatabase(context)), VideoLoader.getInstance(context.getApplicationContext(), context.getContentResolver(), AppExecutors.getInstance(), provideDatabase(context)), AppExecutors.getInstance());
    }
}
