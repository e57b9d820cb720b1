/*
 * Reads and writes single values in the zeus_cache preferences. The file is fetched through
 * ZeusSDK's context on every call, so ZeusSDK.init must run first. Missing keys read as null,
 * false or -1.
 */
package com.zeus.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;

/**
 * The SDK's own values that last between starts, in the SharedPreferences of the SDK's context.
 */
public class ZeusCache {
    private static final ZeusCache INSTANCE = new ZeusCache();

    public static ZeusCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * -1 also means absent, so it cannot be told apart from a stored -1.
     */
    public int getInt(String key) {
        return preferences().getInt(key, -1);
    }

    public void saveInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
