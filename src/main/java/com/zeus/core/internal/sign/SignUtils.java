/*
 * Signs a map of string pairs with the app key from SdkConfig, producing an MD5 hex string or
 * null.
 */
package com.zeus.core.internal.sign;

import android.text.TextUtils;

import com.zeus.core.config.SdkConfig;
import com.zeus.core.utils.LogUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {
    private static final String TAG = "com.zeus.core.sign";

    /**
     * MD5 of the non-empty pairs sorted by key as k=v joined by '&', followed by the app key, in
     * upper-case hex; null when it cannot sign.
     */
    public static String sign(Map<String, String> params) {
        String appKey = SdkConfig.getAppKey();
        // Without params or an app key it returns null rather than a signature made without the
        // key.
        if (params == null || TextUtils.isEmpty(appKey)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts the keys, so the same pairs always give the same string whatever order the
        // input map has. Pairs with an empty key or value are dropped: {b=2, a=1, c=} builds
        // a=1&b=2.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // The key follows the last value directly, with no separator: a=1&b=2 then the key.
        builder.append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // b & 0xff makes each byte unsigned, so %02X gives two digits per byte: 32 characters
            // for MD5's 16 bytes.
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "[sign failed]", e);
            return null;
        }
    }
}
