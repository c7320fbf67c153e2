/*
 * Exposes a Scheduler backed by a Handler on the main Looper, which RxPlugins can hook both when
 * it is first built and on every mainThread() call. MainThreadHolder is initialised only on first
 * access, so the Handler is created when the Callable runs, not when this class loads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadSchedulers {
  public static final Scheduler MAIN_THREAD_SCHEDULER =
      RxPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
          return MainThreadHolder.INSTANCE;
        }
      });

  public static Scheduler mainThread() {
    return RxPlugins.onMainThreadScheduler(MAIN_THREAD_SCHEDULER);
  }

  public static final class MainThreadHolder {
    public static final Scheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }
}
