/*
 * Wraps four callbacks as an RxJava Observer that is also its own Disposable, keeping the upstream
 * Disposable in the AtomicReference it extends. onSubscribe stores the upstream once and passes
 * this observer to the subscribe callback. onNext forwards values until the reference holds the
 * DISPOSED marker, which dispose, onError and onComplete all install. A throwing callback is first
 * checked with Exceptions.throwIfFatal, then routed to onError or, from a terminal callback, to
 * RxJavaPlugins.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
* A Observer implementation that allows quick setting of consumers for
* the subscription phase and the onNext, onError and onComplete events.
* <p>
* Lambda-capable
*
* @param <T> the received value type
*/
public final class CallbackObserver<T>
extends AtomicReference<Disposable> implements Observer<T>, Disposable {

    public static final long serialVersionUID = -7251123623727029452L;

    public final Consumer<? super T> onNextCallback;
    public final Consumer<? super Throwable> onErrorCallback;
    public final Action onCompleteCallback;
    public final Consumer<? super Disposable> onSubscribeCallback;

    public CallbackObserver(Consumer<? super T> onNextCallback, Consumer<? super Throwable> onErrorCallback, Action onCompleteCallback, Consumer<? super Disposable> onSubscribeCallback) {
        this.onNextCallback = onNextCallback;
        this.onErrorCallback = onErrorCallback;
        this.onCompleteCallback = onCompleteCallback;
        this.onSubscribeCallback = onSubscribeCallback;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // Only the first Disposable is stored. For a later one, setOnce returns false and the
        // subscribe callback is skipped.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribeCallback.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing subscribe callback cancels the upstream just stored and reports the
                // error through onError, so onErrorCallback receives it.
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextCallback.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                // The reference still holds the upstream at this point, so onError is not
                // short-circuited and the failure reaches onErrorCallback.
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // The observer is marked disposed before the callback runs, so any later onNext or
            // onComplete is ignored and a later onError goes to RxJavaPlugins. At most one
            // terminal callback runs.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorCallback.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The original error and the callback's own failure are both kept by wrapping them
                // together.
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // The upstream is overwritten with DISPOSED without being disposed. A completion
            // arriving after disposal is dropped silently rather than reported.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteCallback.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
