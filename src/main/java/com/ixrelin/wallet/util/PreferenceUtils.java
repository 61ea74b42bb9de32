/*
 * Thin wrappers over one private SharedPreferences file named "settings", which every getter and
 * setter opens through preferences(context). Writes use apply, which updates the in-memory values
 * at once and writes to disk in the background.
 */
package com.ixrelin.wallet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（语言、首次启动等）
 */
public class PreferenceUtils {
    private static final String NAME = "settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * defValue is returned when the key was never written.
     */
    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
