package unnamed;

/**
 * Base for types that wrap one upstream ObservableSource, kept in source.
 */
public abstract class SourceObservable<T> extends AbstractObservable<T> {

    public final ObservableSource<T> source;

    public SourceObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
