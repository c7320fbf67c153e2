/*
 * Pool contract: add one item or an array with a count; take one.
 */
package unnamed;

public interface ItemPool<T> {
    void addAll(T[] list, int size);
    boolean add(T item);
    T take();
}
