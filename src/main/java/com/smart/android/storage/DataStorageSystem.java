/*
 * Every static factory ends in get, which returns a new Storage wrapping the private
 * SharedPreferences file of that name. Storages with the same name therefore share data. put picks
 * the SharedPreferences method from the value's runtime type and writes with apply. The getters
 * read the raw stored object and convert between number types and strings, falling back to 0, null
 * or a default.
 */
package com.smart.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Named key-value stores kept in SharedPreferences. put stores a value by its type, and the
 * typed getters read numbers back whatever number type they were stored as.
 */
public final class DataStorageSystem {

    /**
     * File name used by getDefault and with.
     */
    private static final String DEFAULT_NAME = "smart_sp_default";

    private DataStorageSystem() {
    }

    public static Storage get(Context context, String name) {
        // Uses the application context, so the activity passed in is not kept by this call.
        return new Storage(context.getApplicationContext(), name);
    }

    public static Storage getInstance(Context context, String name) {
        return get(context, name);
    }

    public static Storage open(Context context, String name) {
        return get(context, name);
    }

    public static Storage getDefault(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static Storage with(Context context) {
        return getDefault(context);
    }

    public static final class Storage implements IDataSystem {

        private final SharedPreferences preferences;

        Storage(Context context, String name) {
            this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        @Override
        public IDataSystem getInstance(Context context, String key) {
            // Ignores this storage and returns a new one for the file named by key.
            return DataStorageSystem.get(context, key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void put(String key, Object value) {
            SharedPreferences.Editor editor = preferences.edit();
            // A null value removes the key, so getString then gives null and getInt gives 0.
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                editor.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                // A Double is narrowed to float, so precision is lost. For example, 0.1 comes back
                // as the float nearest to 0.1.
                editor.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Set) {
                // The elements are expected to be Strings, and the cast does not check them.
                editor.putStringSet(key, (Set<String>) value);
            } else {
                // Any other type is stored as its String.valueOf text. For example, a Character
                // 'x' becomes "x".
                editor.putString(key, String.valueOf(value));
            }
            // apply returns before the disk write finishes, but later reads in this process
            // already see the value.
            editor.apply();
        }

        private Object value(String key) {
            // Reads the raw object from getAll, so the getters can accept whatever type put
            // stored.
            return preferences.getAll().get(key);
        }

        @Override
        public long getLong(String key) {
            Object v = value(key);
            if (v instanceof Number) {
                // Any stored number is converted. An int 5 gives 5L, and a float 2.7 truncates to
                // 2.
                return ((Number) v).longValue();
            }
            if (v instanceof String) {
                try {
                    // Numeric strings are parsed, so "42" gives 42. A string like "abc" falls
                    // through to 0.
                    return Long.parseLong((String) v);
                } catch (NumberFormatException ignored) {
                }
            }
            return 0L;
        }

        @Override
        public int getInt(String key) {
            Object v = value(key);
            if (v instanceof Number) {
                // A stored long beyond the int range wraps. For example, 4294967297L gives 1.
                return ((Number) v).intValue();
            }
            if (v instanceof String) {
                try {
                    return Integer.parseInt((String) v);
                } catch (NumberFormatException ignored) {
                }
            }
            return 0;
        }

        /** null when absent. */
        @Override
        public String getString(String key) {
            Object v = value(key);
            // Non-string values are converted to text, so a stored int 7 gives "7".
            return v == null ? null : String.valueOf(v);
        }

        public boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean defValue) {
            Object v = value(key);
            if (v instanceof Boolean) {
                return (Boolean) v;
            }
            if (v instanceof String) {
                // "true" in any letter case gives true, and every other string gives false.
                // Numbers and absent keys return defValue.
                return Boolean.parseBoolean((String) v);
            }
            return defValue;
        }

        @Override
        public boolean contains(String key) {
            return preferences.contains(key);
        }

        @Override
        public void clear() {
            // Empties only this named file, and does it asynchronously with apply.
            preferences.edit().clear().apply();
        }

        @Override
        public boolean putBoolean(String key, boolean value) {
            // Unlike put, this writes with commit, which blocks and returns whether the write
            // succeeded.
            return preferences.edit().putBoolean(key, value).commit();
        }
    }
}
