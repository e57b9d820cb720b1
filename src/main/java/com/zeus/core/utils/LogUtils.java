package com.zeus.core.utils;

import android.util.Log;

import com.zeus.core.config.SdkConfig;
import com.zeus.core.internal.debug.DebugSwitch;

/**
 * The SDK's log. Debug lines are printed only in debug mode or when the debug switch is open.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (SdkConfig.isDebugMode() || DebugSwitch.isOpen()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Info, warning and error lines are always printed, whatever the debug state.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
