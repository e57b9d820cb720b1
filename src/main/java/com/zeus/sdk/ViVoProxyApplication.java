/*
 * On proxy application creation, initializes the ViVoSDK singleton with the SDK parameters from
 * AresSDK, but only when AppUtils reports the main process, so other processes of the app skip
 * this initialization.
 */
package com.zeus.sdk;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.AppUtils;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

public class ViVoProxyApplication extends ApplicationListenerAdapter {

    @Override
    public void onProxyCreate() {
        Context context = ZeusSDK.getInstance().getContext();
        if (AppUtils.isMainProcess(context)) {
            ViVoSDK.getInstance().initSDK(context, AresSDK.getInstance().getSDKParams());
        }
    }
}
