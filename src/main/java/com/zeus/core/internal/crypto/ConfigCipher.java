package com.zeus.core.internal.crypto;

/**
 * The SDK's config assets are stored encrypted so that a reader of the app cannot see them. This
 * project decodes none of them: decrypt decodes nothing and says so. Every caller takes its own
 * failure path, and the SDK runs on SdkConfig's no-developer-config values.
 */
public class ConfigCipher {

    /**
     * Always throws UnsupportedOperationException; callers catch it to reach their own failure
     * path.
     */
    public static String decrypt(String content) {
        throw new UnsupportedOperationException("encrypted config assets are not decoded in this build");
    }
}
