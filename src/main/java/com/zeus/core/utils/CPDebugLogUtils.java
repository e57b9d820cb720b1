/*
 * Logs for the game's developer under the tag ZeusCPDebug. Debug lines print only in debug mode or
 * when the debug switch is on; error lines always print.
 */
package com.zeus.core.utils;

import android.util.Log;

import com.zeus.core.config.SdkConfig;
import com.zeus.core.internal.debug.DebugSwitch;

/**
 * Log lines for the game's developer, under one tag.
 */
public class CPDebugLogUtils {
    private static final String TAG = "ZeusCPDebug";

    public static void d(String msg) {
        if (SdkConfig.isDebugMode() || DebugSwitch.isOpen()) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
