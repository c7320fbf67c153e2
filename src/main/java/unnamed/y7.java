package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

/**
 * Utility methods for dealing with {@link Parcelable} objects, in particular wrapping around
 * {@link Parcelable.Creator} implementations.
 */
@Deprecated
public final class y7 {

    /**
     * Wraps a {@link ParcelableCompatCreatorCallbacks} creator so it can be used with the {@link Parcelable}
     * framework.
     *
     * @param creator the {@link ParcelableCompatCreatorCallbacks} to wrap
     * @param <T>     the type of the object created by the {@link Parcelable.Creator}
     * @return a {@link Parcelable.Creator} wrapping around the
     * {@link ParcelableCompatCreatorCallbacks}
     */
    @Deprecated
    public static <T> Parcelable.Creator<T> a(ParcelableCompatCreatorCallbacks<T> creator) {
        return new a<>(creator);
    }

    /**
     * Wrapper which provides a {@link Parcelable.ClassLoaderCreator} interface around a {@link ParcelableCompatCreatorCallbacks}.
     */
    public static class a<T> implements Parcelable.ClassLoaderCreator<T> {

        public final ParcelableCompatCreatorCallbacks<T> a;

        public a(ParcelableCompatCreatorCallbacks<T> delegate) {
            this.a = delegate;
        }

        @Override
        public T createFromParcel(Parcel source) {
            // With no class loader supplied, null is passed to the delegate.
            return a.createFromParcel(source, null);
        }

        @Override
        public T[] newArray(int size) {
            return a.newArray(size);
        }

        @Override
        public T createFromParcel(Parcel source, ClassLoader loader) {
            // Passes the caller's class loader through unchanged.
            return a.createFromParcel(source, loader);
        }
    }

}
