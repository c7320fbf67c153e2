/*
 * Runs Runnables on an Android Handler. scheduleDirect posts a wrapped task at once, while
 * createWorker returns a HandlerWorker whose messages carry the worker as their token, so
 * disposing the worker removes every one still queued. Each task is wrapped in a HandlerRunnable,
 * which can remove itself from the Handler and passes anything its task throws to
 * ErrorHandler.onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
  public final Handler handler;

  public HandlerScheduler(Handler handler) {
    this.handler = handler;
  }

  @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    // The task actually posted is whatever ErrorHandler.onSchedule returns for run.
    run = ErrorHandler.onSchedule(run);

    HandlerRunnable scheduled = new HandlerRunnable(handler, run);
    // The delay is converted to milliseconds and finer units are truncated, so 1500 microseconds
    // becomes 1 ms.
    handler.postDelayed(scheduled, unit.toMillis(delay));
    return scheduled;
  }

  @Override public Worker createWorker() {
    return new HandlerWorker(handler);
  }

  public static final class HandlerWorker extends Worker {
    public final Handler handler;
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
      this.handler = handler;
    }

    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      // Once disposed, the worker posts nothing and returns an already-disposed handle.
      if (disposed) {
        return Disposables.disposed();
      }

      run = ErrorHandler.onSchedule(run);

      HandlerRunnable scheduled = new HandlerRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposables.disposed();
      }

      return scheduled;
    }

    @Override public void dispose() {
      disposed = true;
      // Removes every queued callback and message whose token is this worker; a task already
      // running is not stopped.
      handler.removeCallbacksAndMessages(this);
    }
  }

  public static final class HandlerRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable task;

    public HandlerRunnable(Handler handler, Runnable task) {
      this.handler = handler;
      this.task = task;
    }

    @Override public void dispose() {
      // Removes only this runnable's pending posts and does not interrupt a run in progress.
      handler.removeCallbacks(this);
    }

    @Override public void run() {
      try {
        task.run();
      } catch (Throwable t) {
        ErrorHandler.onError(t);
      }
    }
  }
}
