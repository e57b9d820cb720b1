package com.zeus.core.internal.debug;

import com.zeus.core.cache.ZeusCache;

/**
 * The debug switch that the open_all CD key turns on; it lasts in ZeusCache.
 */
public class DebugSwitch {
    private static final String KEY_OPEN_ALL = "core_debug_open_all";

    /**
     * Nothing here clears the switch, so it stays on across starts.
     */
    public static void openAll() {
        ZeusCache.getInstance().saveBoolean(KEY_OPEN_ALL, true);
    }

    public static boolean isOpen() {
        return ZeusCache.getInstance().getBoolean(KEY_OPEN_ALL);
    }
}
