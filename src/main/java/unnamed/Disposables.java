/*
 * Static factory for Disposable instances: it wraps a Runnable, or returns the shared empty
 * instance.
 */
package unnamed;

public final class Disposables {

    public static Disposable fromRunnable(
            Runnable run) {
        // A null run fails here with the message "run is null" before any wrapper is built.
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }

    public static Disposable a() {
        return EmptyDisposable.INSTANCE;
    }


}
