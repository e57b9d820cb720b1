/*
 * Checks what the SDK sets up on its own at process start, and the rules SdkConfig uses to read
 * configuration. Robolectric creates the manifest's application before each test, so
 * AresApplication.onCreate has already started ZeusSDK and VivoStandIn. With no developer config
 * present, the SDK reports test defaults for host, environment, debug mode, channel and app key.
 */
package com.zeus.core.config;

import android.app.Application;

import com.zeus.TestSupport;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.sdk.AresApplication;
import com.zeus.stubs.vivo.VivoStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsTheSdkOnItsNoDeveloperConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric instantiates the application class the manifest names, so this holds only
        // while the manifest names AresApplication.
        assertTrue(app instanceof AresApplication);
        assertEquals(app, ZeusSDK.getInstance().getContext());
        assertTrue(VivoStandIn.isInitialized());
        assertTrue(SdkConfig.isNoDeveloperConfig());
        assertEquals("test.gamehost.example", SdkConfig.getHost());
        assertTrue(SdkConfig.isTestEnv());
        assertTrue(SdkConfig.isDebugMode());
        assertEquals("test", SdkConfig.getChannelName());
        // The app key falls back to the package name rather than to an empty or null value.
        assertEquals(app.getPackageName(), SdkConfig.getAppKey());
    }

    @Test
    public void configRules() {
        Application app = RuntimeEnvironment.getApplication();
        // meta-data: absent means offline, "false" means online
        assertNull(SdkConfig.getMetaString(app, "is_offline_game"));
        assertTrue(SdkConfig.isOfflineGame(app));
        // setMeta writes into the installed package info, so the next SdkConfig read sees the
        // change without a restart.
        TestSupport.setMeta("is_offline_game", "false");
        assertEquals("false", SdkConfig.getMetaString(app, "is_offline_game"));
        assertFalse(SdkConfig.isOfflineGame(app));

        // plain assets: trimmed pairs, the first of a repeated key wins; text lines are joined
        Map<String, String> pairs = SdkConfig.loadProperties(app, "plain.properties");
        assertEquals(2, pairs.size());
        assertEquals("1", pairs.get("a"));
        assertEquals("hello", pairs.get("name"));
        assertEquals("a=1a\\ =2 name = hello  ", SdkConfig.readAssetText(app, "plain.properties"));

        // without a channel map the analytics channel falls back to the cached extra name
        ChannelConfig.channelName = null;
        ZeusCache.getInstance().saveString("core_iapppay_extra_channel_name", "extra_channel");
        assertEquals("extra_channel", ZeusSDK.getInstance().getAnalyticsChannelName());
    }
}
