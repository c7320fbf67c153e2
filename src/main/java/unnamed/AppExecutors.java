/*
 * Lazily builds one shared set of three executors: a single-thread executor that runs disk work
 * one task at a time, a four-thread pool for storage work, and an executor that posts runnables
 * onto the main looper. Callers get the set through getInstance and then pick an executor with an
 * accessor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Application-wide singleton holding the disk I/O, storage I/O and main-thread executors.
 */

public class AppExecutors {

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile AppExecutors instance;

    public final Executor diskIoExecutor;

    public final Executor storageIoExecutor;

    public final Executor mainThreadExecutor;

    public static final Object sLock = new Object();

    public AppExecutors(Executor diskIO, Executor networkI0, Executor mainThread) {
        this.diskIoExecutor = diskIO;
        this.storageIoExecutor = networkI0;
        this.mainThreadExecutor = mainThread;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (sLock) {
                if (instance == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building their own executors.
                    instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(4),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIoExecutor;
    }

    public Executor storageIO() {
        return storageIoExecutor;
    }

    public Executor mainThread() {
        return mainThreadExecutor;
    }

    public static class MainThreadExecutor implements Executor {

        public Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // The runnable is posted rather than run inline, so execute returns at once even when
            // called on the main thread.
            mainHandler.post(runnable);
        }
    }
}
