package com.zeus.core.internal.account;

import android.content.Context;

import com.zeus.core.cache.ZeusCache;

/**
 * The channel account of the last login: its token and user id, kept in ZeusCache.
 */
public class AccountStorage {
    private static final String KEY_TOKEN = "core_account_token";
    private static final String KEY_USER_ID = "core_account_user_id";

    /**
     * Two separate apply() writes; neither value is checked.
     */
    public static void save(Context context, String token, String userId) {
        ZeusCache.getInstance().saveString(KEY_TOKEN, token);
        ZeusCache.getInstance().saveString(KEY_USER_ID, userId);
    }

    /**
     * Returns null when no login has been saved.
     */
    public static String getToken(Context context) {
        return ZeusCache.getInstance().getString(KEY_TOKEN);
    }

    public static String getUserId(Context context) {
        return ZeusCache.getInstance().getString(KEY_USER_ID);
    }
}
