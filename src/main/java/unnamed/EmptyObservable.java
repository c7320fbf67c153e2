/*
 * An Observable that completes at once on subscription without emitting a value, shared through
 * one static instance.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class EmptyObservable extends Observable<Object> implements ScalarCallable<Object> {
    public static final Observable<Object> EMPTY = new EmptyObservable();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    /**
     * As a ScalarCallable, a null result marks the source as empty to RxJava operators that check
     * for it.
     */
    @Override
    public Object call() {
        return null;
    }
}
