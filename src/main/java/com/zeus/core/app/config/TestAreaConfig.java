/*
 * Stores the chosen test area in ZeusCache under core_test_area.
 */
package com.zeus.core.app.config;

import com.zeus.core.cache.ZeusCache;

public class TestAreaConfig {

    public static void setTestArea(String area) {
        ZeusCache.getInstance().saveString("core_test_area", area);
    }
}
