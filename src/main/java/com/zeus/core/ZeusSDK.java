/*
 * Holds the SDK's process-wide state, the Application context and the resumed activity, and
 * forwards config questions to SdkConfig, ChannelConfig, ZeusConfig and ZeusCache. init must run
 * before any getter that needs the context, because ZeusCache reads its preferences through
 * getContext. init stores the context, starts tracking activities and loads SdkConfig. Only then
 * does it let ListenerHub run the listeners that were waiting for init. runOnMainThread moves a
 * task onto the UI thread from any thread.
 */
package com.zeus.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.config.ChannelConfig;
import com.zeus.core.config.SdkConfig;
import com.zeus.core.internal.thread.ListenerHub;

import java.util.Map;

/**
 * The SDK's entry: keeps the application, tracks the resumed activity and answers the config
 * that the modules read.
 */
public class ZeusSDK {
    /**
     * Created eagerly when the class loads, and shared by every caller.
     */
    private static final ZeusSDK INSTANCE = new ZeusSDK();
    private static final String VERSION_NAME = "1.0.0";
    /**
     * The Application passed to init, so it lives as long as the process; null before init.
     */
    private Context context;
    /**
     * Set when an activity resumes and cleared when it pauses; null before any resume and between
     * a pause and the next resume.
     */
    private Activity currentActivity;

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears only the stored activity, so a pause reported for some other activity
                // does not drop the one in front.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // SdkConfig loads before the hub is notified, so the listeners queued through
        // ListenerHub.register run with config already in place.
        SdkConfig.init(application);
        ListenerHub.getInstance().notifyInitFinished();
    }

    public Context getContext() {
        return context;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * The encrypted config assets are not decoded in this build: this decodes nothing and says
     * so; its caller takes its own failure path.
     */
    public String decryption(String content, KeyType keyType) {
        throw new UnsupportedOperationException("encrypted config assets are not decoded in this build");
    }

    public String getZeusSdkVersionName() {
        return VERSION_NAME;
    }

    public boolean isTestEnv() {
        return SdkConfig.isTestEnv();
    }

    public int getAppId() {
        return SdkConfig.getAppId();
    }

    public int getChannelId() {
        return SdkConfig.getChannelId();
    }

    public String getChannelName() {
        return SdkConfig.getChannelName();
    }

    public String getAnalyticsChannelName() {
        return ChannelConfig.getChannel(getChannelName());
    }

    public boolean isNeedOrderToServer() {
        return SdkConfig.isServerOrder();
    }

    public boolean isOfflineGame() {
        return SdkConfig.isOfflineGame(context);
    }

    /**
     * Comes from the manifest meta-data need_package through ZeusConfig; an absent entry counts as
     * false.
     */
    public boolean isNeedPackage() {
        return ZeusConfig.getInstance().getBoolean("need_package");
    }

    public Map<String, Map<String, String>> getAdSDKParams() {
        return SdkConfig.getAdConfig();
    }

    public String getUserProtocolUrl() {
        return SdkConfig.getUserProtocolUrl();
    }

    public String getPrivacyPolicyUrl() {
        return SdkConfig.getPrivacyPolicyUrl();
    }

    public String getChildUserProtocolUrl() {
        return SdkConfig.getChildUserProtocolUrl();
    }

    public String getChildPrivacyPolicyUrl() {
        return SdkConfig.getChildPrivacyPolicyUrl();
    }

    public boolean isRealNameCertification() {
        // false when no value was ever saved.
        return ZeusCache.getInstance().getBoolean("core_real_name_certification");
    }

    public void setRealNameCertification(boolean certified) {
        ZeusCache.getInstance().saveBoolean("core_real_name_certification", certified);
    }

    public int getPlayerAge() {
        // -1 when no age was ever saved, which is ZeusCache.getInt's default.
        return ZeusCache.getInstance().getInt("core_player_age");
    }

    public void setPlayerAge(int age) {
        ZeusCache.getInstance().saveInt("core_player_age", age);
    }
}
