package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
* A Observer implementation that allows quick setting of consumers for
* the subscription phase and the onNext, onError and onComplete events.
* <p>
* Lambda-capable
*
* @param <T> the received value type
*/
public final class CallbackObserver<T>
extends AtomicReference<Disposable> implements Observer2<T>, Disposable {

    public static final long serialVersionUID = -7251123623727029452L;

    public final ValueConsumer<? super T> onNextCallback;
    public final ValueConsumer<? super Throwable> onErrorCallback;
    public final CompleteAction onCompleteCallback;
    public final ValueConsumer<? super Disposable> onSubscribeCallback;

    public CallbackObserver(ValueConsumer<? super T> onNextCallback, ValueConsumer<? super Throwable> onErrorCallback, CompleteAction onCompleteCallback, ValueConsumer<? super Disposable> onSubscribeCallback) {
        this.onNextCallback = onNextCallback;
        this.onErrorCallback = onErrorCallback;
        this.onCompleteCallback = onCompleteCallback;
        this.onSubscribeCallback = onSubscribeCallback;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // The subscribe callback runs only when setOnce accepts s. It receives this observer, not
        // s, so callers dispose through the observer.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribeCallback.accept(this);
            } catch (Throwable ex) {
                RxErrorLogger.logError(ex);
                // If the subscribe callback fails, the upstream is disposed before the error
                // reaches onErrorCallback.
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
                RxErrorLogger.logError(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // The observer is marked disposed before the callback runs, so any later onNext,
            // onError or onComplete is ignored. At most one terminal callback runs.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorCallback.accept(e);
            } catch (Throwable ex) {
                RxErrorLogger.logError(ex);
                // If the error callback fails, the original error and the new one are reported
                // together.
                ErrorHandler.reportError(new CompositeError(e, ex));
            }
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteCallback.run();
            } catch (Throwable ex) {
                RxErrorLogger.logError(ex);
                ErrorHandler.reportError(ex);
            }
        }
    }
}
