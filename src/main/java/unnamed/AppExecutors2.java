package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Application-wide singleton holding the disk I/O executor.
 */

public class AppExecutors2 {

    public static AppExecutors2 instance;

    public final Executor diskIoExecutor;

    public static final Object sLock = new Object();

    public AppExecutors2(Executor diskIO, Executor networkI0, Executor mainThread) {
        this.diskIoExecutor = diskIO;
    }

    public static AppExecutors2 getInstance() {
        if (instance == null) {
            synchronized (sLock) {
                // The disk executor has one thread, so disk tasks run one at a time in submission
                // order.
                instance = new AppExecutors2(Executors.newSingleThreadExecutor(),
                        Executors.newFixedThreadPool(4),
                        new MainThreadExecutor());
            }
        }
        return instance;
    }

    public Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    public static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper, so posted runnables run on the main thread.
         */
        public Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
