/*
 * Wraps one private preferences file named in PreferenceConstants. Typed getters fall back to
 * fixed defaults, and setters write and commit each value at once through one shared editor. If
 * the constructor's setup fails, both fields stay null, the getters return their defaults and the
 * guarded setters do nothing. Writes are serialized per instance, but separate instances on the
 * same file do not lock each other.
 */
package com.fenvavex.partsmart_040615.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PartSmartSharedPreferences {

    /**
     * Used when a key is absent: 1.0 for floats, 0 for longs and ints, false for booleans and null
     * for strings, so getDefaultString can return null.
     */
    private static final float DEFAULT_FLOAT = 1.0f;
    private static final long DEFAULT_LONG = 0L;
    private static final int DEFAULT_INT = 0;
    private static final String DEFAULT_KEY = "0";
    private static final boolean DEFAULT_BOOLEAN = false;
    private static final String DEFAULT_STRING = null;
    /**
     * Returned by getAppVersion when the key was never stored; with no preferences available that
     * method returns 0 instead.
     */
    private static final int APP_VERSION = 1011;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    // ===========================================================
    // Constructors
    // ===========================================================

    public PartSmartSharedPreferences(Context context) {
        // Any Throwable, such as one from a null context, is swallowed and leaves both fields
        // null.
        try {
            mPreferences = context.getSharedPreferences(
                    PreferenceConstants.PARTSMART_PREFERENCES,
                    Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        } catch (Throwable e) {

        }
    }

    /**
     * This method is used to clear the Shared Preference.
     */
    public void clearAllPref() {
        // Removes every key in the file and commits at once.
        mEditor.clear();
        mEditor.commit();
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public boolean getBoolean(String key) {
        if (mPreferences != null) {
            return mPreferences.getBoolean(key, DEFAULT_BOOLEAN);
        }
        return DEFAULT_BOOLEAN;
    }

    public String getDefaultString(String key) {
        String defStr = DEFAULT_STRING;
        if (mPreferences != null) {
            // If a key holds another type, SharedPreferences throws ClassCastException instead of
            // returning the default.
            return mPreferences.getString(key, defStr);
        }
        return defStr;
    }

    public float getDefaultFloat(String key) {
        if (mPreferences != null) {
            return mPreferences.getFloat(key, DEFAULT_FLOAT);
        }
        return DEFAULT_FLOAT;
    }

    public long getDefaultLong(String key) {
        if (mPreferences != null) {
            return mPreferences.getLong(key, DEFAULT_LONG);
        }
        return DEFAULT_LONG;
    }

    public int getDefaultInt(String key) {
        if (mPreferences != null) {
            return mPreferences.getInt(key, DEFAULT_INT);
        }
        return DEFAULT_INT;
    }

    public Set<String> getDefaultStringSet(String key) {
        if (mPreferences != null) {
            // Null when the key is absent.
            return mPreferences.getStringSet(key, null);
        }
        return null;
    }

    public void addOrUpdateBoolean(String key, boolean value) {
        // Locks the instance so puts and commits from different threads don't mix on the shared
        // editor; commit writes synchronously and blocks the caller until the write finishes.
        synchronized (this) {
            if (mEditor != null) {
                mEditor.putBoolean(key, value);
                mEditor.commit();
            }
        }
    }

    public void addOrUpdateFloat(String key, float value) {
        synchronized (this) {
            if (mEditor != null) {
                mEditor.putFloat(key, value);
                mEditor.commit();
            }
        }
    }

    public void addOrUpdateInt(String key, int value) {
        synchronized (this) {
            if (mEditor != null) {
                mEditor.putInt(key, value);
                mEditor.commit();
            }
        }
    }

    public void addOrUpdateString(String key, String value) {
        synchronized (this) {
            if (mEditor != null) {
                mEditor.putString(key, value);
                mEditor.commit();
            }
        }
    }

    public void addOrUpdateLong(String key, long value) {
        synchronized (this) {
            if (mEditor != null) {
                mEditor.putLong(key, value);
                mEditor.commit();
            }
        }
    }

    public void addOrUpdateStringSet(String key, Set<String> value) {
        synchronized (this) {
            if (mEditor != null) {
                mEditor.putStringSet(key, value);
                mEditor.commit();
            }
        }
    }

    public void delete(String key) {
        synchronized (this) {
            if (mEditor != null) {
                mEditor.remove(key);
                mEditor.commit();
            }
        }
    }

    public void addOrUpdateAppVersion(int value) {
        synchronized (this) {
            if (mEditor != null) {
                // Uses the same key that getAppVersion reads, which returns 1011 until a value has
                // been written here.
                mEditor.putInt(PreferenceConstants.APP_VERSION, value);
                mEditor.commit();
            }
        }
    }

    public int getAppVersion() {
        if (mPreferences != null) {
            return mPreferences.getInt(PreferenceConstants.APP_VERSION, APP_VERSION);
        }
        return 0;
    }
}
