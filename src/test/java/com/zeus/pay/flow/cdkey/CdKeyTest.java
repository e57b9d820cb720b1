/*
 * Tests CdKeyManager.useCdKey against GameServerStub. A key redeems once, a key of the wrong form
 * is refused without waiting for the server, and in the test environment some keys run a debug
 * action with a toast instead of a redemption. The shared callback asserts it runs on the main
 * looper and records each outcome.
 */
package com.zeus.pay.flow.cdkey;

import android.os.Looper;

import com.zeus.TestSupport;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.internal.account.AccountStorage;
import com.zeus.core.internal.debug.DebugSwitch;
import com.zeus.stubs.server.GameServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CdKeyTest {
    final List<String> results = new ArrayList<>();
    final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(Object productId) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            results.add("success " + productId);
        }

        @Override
        public void onFailed(int code, String msg) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            results.add(code + " " + msg);
        }
    };

    @Test
    public void redeemsEachKeyOnce() throws Exception {
        GameServerStub server = TestSupport.startServer();
        try {
            CdKeyManager.useCdKey("GIFT5", "player-1", callback);
            TestSupport.drain();
            // The second use of the same key is refused with 1102.
            CdKeyManager.useCdKey("GIFT5", "player-1", callback);
            TestSupport.drain();

            TestSupport.setMeta("need_package", "true");
            // With need_package set and a null callback, the outcome is shown as a toast naming
            // the product.
            CdKeyManager.useCdKey("VIPGIFT20261212", "player-1", null);
            TestSupport.drain();
            assertEquals("兑换码使用成功，productId为vip_pack", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
        // This is checked after the server stops; the toast path added nothing to results.
        assertEquals("[success gold_100, 1102 cd key already used]", results.toString());
    }

    @Test
    public void formatRule() {
        CdKeyManager.useCdKey("", "player-1", callback);
        // Both keys fail synchronously without drain, and the eight-letter key gets code 1104.
        CdKeyManager.useCdKey("ABCDEFGH", "player-1", callback);
        assertEquals(2, results.size());
        assertTrue(results.get(1).startsWith("1104 "));
    }

    @Test
    public void debugKeysInTheTestEnv() {
        // These keys never reach the callback; each one runs a debug action and shows a toast.
        CdKeyManager.useCdKey("open_all", null, callback);
        assertTrue(DebugSwitch.isOpen());
        assertEquals("已打开所有调试开关", ShadowToast.getTextOfLatestToast());

        AccountStorage.save(ZeusSDK.getInstance().getContext(), "token", "vivo_42");
        CdKeyManager.useCdKey("user_id", null, callback);
        assertEquals("userId: vivo_42", ShadowToast.getTextOfLatestToast());

        // The text after the key's prefix, 0007, is cached as the test area and named in the
        // toast.
        CdKeyManager.useCdKey("Test_area_0007", null, callback);
        assertEquals("0007", ZeusCache.getInstance().getString("core_test_area"));
        assertEquals("已切换到测试区域 0007", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }
}
