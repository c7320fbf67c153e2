/*
 * Abstract Observable base that keeps the upstream ObservableSource it wraps, for subclasses to
 * subscribe to.
 */
package unnamed;

import io.reactivex.Observable;

public abstract class SourceObservable<T> extends Observable<T> {

    public final ObservableSource<T> source;

    public SourceObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
