/*
 * Moves the subscription to an upstream source onto a Scheduler. subscribeActual wraps the
 * observer, gives the wrapper to it as its disposable, then schedules a task that subscribes the
 * wrapper to the source. Events pass straight through to the downstream on whatever thread the
 * source emits from. The wrapper holds the scheduled task's disposable in itself and the
 * upstream's disposable in a separate reference, and dispose cancels both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn<T> extends AbstractObservableWithUpstream<T, T> {

    public final Scheduler scheduler;

    public ObservableSubscribeOn(ObservableSource<T> delegate, Scheduler scheduler) {
        super(delegate);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {

        final SubscribeObserver<T> parent = new SubscribeObserver<>(observer);
        // onSubscribe is called before scheduling, so the downstream can dispose even before the
        // task has run.
        observer.onSubscribe(parent);

        parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    public final class SubscribeTask implements Runnable {

        public final SubscribeObserver<T> parent;

        public SubscribeTask(SubscribeObserver<T> parent){
            this.parent = parent;
        }

        @Override
        public void run() {
            source.subscribe(parent);
        }
    }

    public static final class SubscribeObserver<T> extends AtomicReference<Disposable>
            implements Observer<T>, Disposable {

        public static final long serialVersionUID = 8094547886072529208L;
        public final AtomicReference<Disposable> upstream;
        public final Observer<? super T> downstream;

        public SubscribeObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
            upstream = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first upstream disposable.
            DisposableHelper.setOnce(this.upstream, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this.upstream);
            // Disposing this reference cancels the scheduled task if it has not yet subscribed to
            // the source.
            DisposableHelper.dispose(this);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public void setDisposable(Disposable disposable) {
            DisposableHelper.setOnce(this, disposable);
        }
    }
}
