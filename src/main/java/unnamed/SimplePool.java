package unnamed;

import androidx.core.util.Pools;

public class SimplePool<T> implements Pools.Pool<T> {
    public final Object[] items;
    public int size;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxPoolSize];
    }

    @Override
    public boolean release(T instance) {
        // Duplicates are detected by identity with a linear scan. When the pool is full, the
        // instance is dropped and false is returned.
        if (contains(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    // Even though the type matches the pool's generic type, we're not guaranteed this cast is safe
    // since Pools.Pool.release doesn't enforce this in any way. It's up to the external caller to ensure
    // they don't pool the wrong type.
    // Since the underlying array is always an array of Object (since we can't create generic
    // arrays) it's also possible that the returned instance is the incorrect type if the Object in
    // items is something else. This is an unlikely scenario unless the caller is intentionally
    // causing heap corruption.
    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            // Last in, first out. The slot is nulled so the pool holds no reference to handed-out
            // instances; an empty pool returns null.
            final int lastPooledIndex = size - 1;
            Object instance = items[lastPooledIndex];
            items[lastPooledIndex] = null;
            size--;
            return (T) instance;
        }
        return null;
    }

    public final boolean contains(T element) {
        for (int i = 0; i < size; i++) {
            if (items[i] == element) {
                return true;
            }
        }
        return false;
    }
}
