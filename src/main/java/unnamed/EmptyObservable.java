package unnamed;

/**
 * The shared EMPTY instance completes each subscriber at once with no items. call() returns null.
 */
public final class EmptyObservable extends AbstractObservable<Object> implements CallableSource<Object> {
    public static final AbstractObservable<Object> EMPTY = new EmptyObservable();

    @Override
    public void subscribeActual(Observer2<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}
