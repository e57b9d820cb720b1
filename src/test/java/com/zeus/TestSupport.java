/*
 * Shared helpers for the Robolectric tests: settling asynchronous SDK work, writing manifest
 * meta-data that the SDK reads as config, and starting GameServerStub. Tests call drain after any
 * action whose result comes back through ListenerHub. They call setMeta before the call that reads
 * the flag, and they stop each server they start in a finally block.
 */
package com.zeus;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.zeus.core.internal.thread.ListenerHub;
import com.zeus.stubs.server.GameServerStub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestSupport {

    /** Waits for ListenerHub's thread, then runs what it posted to the main thread. */
    public static void drain() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        ListenerHub.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        // Fails the test if the latch task hasn't run within 20 seconds, so a stuck hub does not
        // hang the test.
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        // Work posted to the main looper only runs when the test idles it, so callbacks posted by
        // hub tasks run here.
        ShadowLooper.idleMainLooper();
    }

    /** Sets a manifest meta-data value of the app under test. */
    public static void setMeta(String key, String value) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).applicationInfo;
        // An app without meta-data has a null Bundle, so one is created on first use.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    public static GameServerStub startServer() throws Exception {
        GameServerStub server = new GameServerStub();
        server.start(80);
        return server;
    }
}
