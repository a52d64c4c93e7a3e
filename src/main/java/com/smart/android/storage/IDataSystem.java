/*
 * Key-value storage contract with a generic put, typed getters, a presence check and clearing;
 * getInstance takes a context and a key.
 */
package com.smart.android.storage;

import android.content.Context;

public interface IDataSystem {
    IDataSystem getInstance(Context context, String key);
    
    void put(String key, Object value);

    long getLong(String key);

    int getInt(String key);

    String getString(String key);

    boolean contains(String key);

    void clear();

    boolean putBoolean(String key, boolean value);
}
