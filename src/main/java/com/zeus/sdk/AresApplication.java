package com.zeus.sdk;

import android.app.Application;

import com.zeus.core.ZeusSDK;

/**
 * The game's application, named in its manifest: starts the SDK, then the vivo channel.
 */
public class AresApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // ZeusSDK.init runs before the vivo proxy starts, so the SDK already holds this
        // application as its context.
        ZeusSDK.getInstance().init(this);
        new ViVoProxyApplication().onProxyCreate();
    }
}
