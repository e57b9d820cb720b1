package com.zeus.pay.plugin;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;

/**
 * Writes each pay event to the log as JSON.
 */
public class ChannelPayAnalytics {
    private static final String TAG = "com.zeus.pay.analytics";

    /**
     * PayTest finds these lines by TAG, so changing TAG breaks its pay event checks.
     */
    public static void analytics(PayEvent event) {
        LogUtils.i(TAG, JSON.toJSONString(event));
    }
}
