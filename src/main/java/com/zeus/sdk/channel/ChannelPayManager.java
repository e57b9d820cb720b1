/*
 * One shared instance forwards every payment to ViVoSDK's singleton, so payment depends on
 * ViVoSDK.initCallback having stored an activity.
 */
package com.zeus.sdk.channel;

import com.zeus.sdk.ViVoSDK;
import com.zeus.sdk.param.PayParams;

/**
 * Pays through the channel's SDK.
 */
public class ChannelPayManager {
    private static final ChannelPayManager INSTANCE = new ChannelPayManager();

    public static ChannelPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(PayParams params) {
        ViVoSDK.getInstance().pay(params);
    }
}
