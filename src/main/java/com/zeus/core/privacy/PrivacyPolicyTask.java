package com.zeus.core.privacy;

import com.zeus.core.ZeusSDK;

/**
 * Loads the channels for which the privacy policy is shown.
 */
class PrivacyPolicyTask implements Runnable {

    @Override
    public void run() {
        // Replaces channelConfigs with whatever loadChannelConfigs returns for this asset.
        PrivacyPolicyManager.channelConfigs = PrivacyPolicyManager.loadChannelConfigs(
                ZeusSDK.getInstance().getContext(), "ares_privacy_policy_config.properties");
    }
}
