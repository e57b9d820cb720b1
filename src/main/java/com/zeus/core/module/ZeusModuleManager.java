/*
 * Starts the core modules: it registers ChannelConfig's listener, then starts the privacy policy
 * task.
 */
package com.zeus.core.module;

import android.content.Context;

import com.zeus.core.config.ChannelConfig;
import com.zeus.core.privacy.PrivacyPolicyManager;

/**
 * Starts the SDK's core modules.
 */
public class ZeusModuleManager {
    private static final ZeusModuleManager INSTANCE = new ZeusModuleManager();

    public static ZeusModuleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ChannelConfig.registerListener();
        PrivacyPolicyManager.runPrivacyPolicyTask();
    }
}
