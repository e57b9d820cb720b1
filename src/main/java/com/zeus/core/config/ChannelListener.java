package com.zeus.core.config;

import com.zeus.core.ZeusSDK;

/**
 * Loads the channel map once the SDK has started.
 */
class ChannelListener implements Runnable {

    @Override
    public void run() {
        // Replaces channelMap with whatever loadChannelMap returns for this asset.
        ChannelConfig.channelMap = ChannelConfig.loadChannelMap(ZeusSDK.getInstance().getContext(),
                "ares_iapppay_channel_id.properties");
    }
}
