/*
 * A thin wrapper over one private SharedPreferences file named by the caller. Every write uses
 * apply, so it returns at once and the save finishes in the background.
 */
package cn.dalravia.lqt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, read and written by key.
 */
public class SpUtils {
    private final SharedPreferences sp;

    public SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Stores the value under its own type; any other object is stored as its text.
     */
    public void put(String key, Object value) {
        // One editor is used per call. The stored type decides how the value must be read back: an
        // Integer put here has to be read as an int, not through getString.
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is stored through putString(null), which SharedPreferences treats as
            // removing the key. Other types become their text: a Double 1.5 is stored as "1.5" and
            // must be read with getString.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
