/*
 * A LinkedHashMap that also keeps its values in a separate list, where each put can place the
 * value first or last.
 */
package com.android.smart.qndroid.utils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public  class MyHashMap<K, V> extends LinkedHashMap<K, V> {
    private List<V> mOrderedValues;

    public MyHashMap() {
        mOrderedValues = new LinkedList<>();
    }

    public V put(K key, V value, boolean isFirst) {
        // Drops the key's previous value and the new value from the list before re-adding, so a
        // repeated put moves the value; List.remove drops only the first equal element.
        mOrderedValues.remove(get(key));
        mOrderedValues.remove(value);
        if (isFirst) {
            mOrderedValues.add(0, value);
        } else {
            mOrderedValues.add(value);
        }
        return super.put(key, value);
    }

    @Override
    public V put(K key, V value) {
        return put(key, value, false);
    }

    @Override
    public V remove(Object key) {
        V v = super.remove(key);
        mOrderedValues.remove(v);
        return v;
    }

    @Override
    public void clear() {
        mOrderedValues.clear();
        super.clear();
    }

}
