/*
 * Provides lookups over a string map of configured params; the map is kept by reference, so later
 * changes to it show through.
 */
package com.zeus.sdk.param;

import java.util.HashMap;
import java.util.Map;

/**
 * The developer's configured params.
 */
public class SDKParams {
    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        // A null map becomes an empty one, so every lookup then reports the key as absent instead
        // of throwing.
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.get(key);
    }

    /**
     * 0 when the value is absent or not a number.
     */
    public int getInt(String key) {
        try {
            // parseInt does not trim, so "12" gives 12, but " 12" or "12.5" fall into the catch
            // and give 0.
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
