package com.zeus.core.api;

import com.zeus.core.ZeusSDK;
import com.zeus.core.config.SdkConfig;

/**
 * The SDK's switches, read from the app's manifest meta-data; an absent switch is off.
 */
public class ZeusConfig {
    private static final ZeusConfig INSTANCE = new ZeusConfig();

    public static ZeusConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Only "true", in any case, counts as on; any other value or an absent key is false. Needs
     * ZeusSDK.init to have set the context.
     */
    public boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(SdkConfig.getMetaString(ZeusSDK.getInstance().getContext(), key));
    }
}
