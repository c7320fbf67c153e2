/*
 * Implements java.util.Map on top of ArrayMapBase's array storage, adding the collection views and
 * bulk operations. The entry, key and value views all come from one MapCollections adapter. That
 * adapter's callbacks read and write this map directly, so work done through a view ends up in
 * indexOfKey, indexOfValue, put, setValueAt, removeAt or clear of the base storage.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayBackedMap<K,V> extends ArrayMapBase<K,V> implements Map<K,V> {

    public MapCollections<K, V> collections;

    public ArrayBackedMap() {
    }

    public ArrayBackedMap(int capacity) {
        super(capacity);
    }

    public ArrayBackedMap(ArrayMapBase map) {
        super(map);
    }

    public boolean removeAll(Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }


    /**
     * Created on first call and cached in collections, so later calls to entrySet, keySet and
     * values all go through the same adapter.
     */
    public final MapCollections<K, V> getCollections() {
        if (this.collections == null) {
            this.collections = new MapCollections<K, V>() {
                @Override
                public Object colGetEntry(int index, int offset) {
                    // Each entry occupies two adjacent slots of the backing array, and offset
                    // picks one of them: for index 3 and offset 1 this reads array[7].
                    return ArrayBackedMap.this.array[(index << 1) + offset];
                }

                @Override
                public int colIndexOfKey(Object key) {
                    return ArrayBackedMap.this.indexOfKey(key);
                }

                @Override
                public int colGetSize() {
                    return ArrayBackedMap.this.size;
                }

                @Override
                public int colIndexOfValue(Object value) {
                    return ArrayBackedMap.this.indexOfValue(value);
                }

                @Override
                public Map<K, V> colGetMap() {
                    return ArrayBackedMap.this;
                }

                @Override
                public void colPut(K key, V value) {
                    ArrayBackedMap.this.put(key, value);
                }

                @Override
                public V colSetValue(int index, V value) {
                    return ArrayBackedMap.this.setValueAt(index, value);
                }

                @Override
                public void colRemoveAt(int index) {
                    ArrayBackedMap.this.removeAt(index);
                }

                @Override
                public void colClear() {
                    ArrayBackedMap.this.clear();
                }
            };
        }

        return collections;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return this.getCollections().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return this.getCollections().getKeySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Reserves room up front for the case where no incoming key is already present: with size
        // 4 and 3 incoming entries it asks for capacity 7. Keys already present are replaced by
        // put rather than added.
        this.ensureCapacity(this.size + map.size());

        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }

    }

    @Override
    public Collection<V> values() {
        return this.getCollections().getValues();
    }

}
