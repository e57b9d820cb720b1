package com.zeus.sdk;

import com.zeus.core.config.SdkConfig;
import com.zeus.sdk.param.SDKParams;

/**
 * The game's side of the SDK: its params, and the listener that hears each result.
 */
public class AresSDK {
    private static final AresSDK INSTANCE = new AresSDK();
    /**
     * Only one listener is held; setting another replaces it, and setting null clears it.
     */
    private ResultListener listener;

    public interface ResultListener {
        void onResult(int code, String msg);
    }

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up from SdkConfig on every call, not cached here.
     */
    public SDKParams getSDKParams() {
        return SdkConfig.getParams();
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A result that arrives while no listener is set is dropped, not queued for later.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
