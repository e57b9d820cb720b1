/*
 * Follows a purchase from PayProcessor and ServerOrderClient through ViVoSDK to the game's AresSDK
 * listener, which records each result as its code and message. VivoStandIn.setPaid decides whether
 * the channel payment succeeds, and GameServerStub answers order requests. ChannelPayAnalytics'
 * log lines, read back by tag, show which pay events were recorded. The startPay and login-failure
 * paths report synchronously; server orders need drain.
 */
package com.zeus.pay.flow;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zeus.TestSupport;
import com.zeus.pay.flow.order.OrderResult;
import com.zeus.pay.flow.order.ServerOrderClient;
import com.zeus.core.callback.Callback;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ViVoUser;
import com.zeus.sdk.param.PayParams;
import com.zeus.stubs.server.GameServerStub;
import com.zeus.stubs.vivo.VivoStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        AresSDK.getInstance().setResultListener(new AresSDK.ResultListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        // The paid flag is static in VivoStandIn, so each test starts from a failing channel
        // payment.
        VivoStandIn.setPaid(false);
    }

    /**
     * Price 6 and buyNum 2 make ViVoSDK.pay send 12; no order id or extra message is set.
     */
    static PayParams params() {
        PayParams params = new PayParams();
        params.setProductId("gold_100");
        params.setProductName("100 gold");
        params.setPrice(6);
        params.setBuyNum(2);
        return params;
    }

    static String payEventLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.zeus.pay.analytics")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void startPayReachesTheGamesListener() {
        PayParams params = params();
        // Without an order id, startPay must create one in the asserted shape, set the extra
        // message, and log a CHECKOUT_ZEUS event carrying that id.
        PayProcessor.startPay(params);
        assertTrue(params.getOrderID(), params.getOrderID().matches("C[0-9]{14}000000000[0-9]{4}"));
        assertEquals("extra", params.getExtraMessage());
        assertTrue(payEventLog().contains("\"payEvent\":\"CHECKOUT_ZEUS\""));
        assertTrue(payEventLog().contains("\"zeusOrderId\":\"" + params.getOrderID() + "\""));
        assertEquals("11 [vivo pay failed] " + params.getOrderID(), results.get(0));

        VivoStandIn.setPaid(true);
        PayParams paid = params();
        paid.setOrderID("GAME-1");
        // An order id the game supplies survives unchanged into the success result, code 10.
        PayProcessor.startPay(paid);
        assertEquals("10 GAME-1", results.get(1));
    }

    @Test
    public void noNetworkFailsWithoutChannelPay() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        VivoStandIn.setPaid(true);
        PayProcessor.startPay(params());
        // There is exactly one result even though paid is true, so the network check failed before
        // any channel payment.
        assertEquals("[11 [order to server failed] network is unavailable]", results.toString());
        assertTrue(payEventLog().contains("\"payEvent\":\"CHECKOUT_ZEUS_FAILED\""));
    }

    @Test
    public void serverOrderNeedsALogin() {
        final List<String> failures = new ArrayList<>();
        ServerOrderClient.requestOrder(params(), new Callback<OrderResult>() {
            @Override
            public void onSuccess(OrderResult result) {
                failures.add("success");
            }

            @Override
            public void onFailed(int code, String msg) {
                failures.add(code + "");
            }
        });
        // No login has stored an account, so the request fails synchronously with -2.
        assertEquals("[-2]", failures.toString());
    }

    @Test
    public void serverOrderSetsTheExtensionBeforeChannelPay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logging in stores the account and already reports the login code, which is why the
        // payment result sits at index 1.
        new ViVoUser(activity).login();
        VivoStandIn.setPaid(true);
        PayParams params = params();
        params.setOrderID("C20261212000000000000001234");
        params.setExtraMessage("extra");

        GameServerStub server = TestSupport.startServer();
        try {
            // PayOrderCallback receives the server's order, writes its extension into params, then
            // starts the channel payment.
            ServerOrderClient.requestOrder(params, new PayOrderCallback(params));
            TestSupport.drain();
        } finally {
            server.stop();
        }
        assertEquals(params.getOrderID() + "|1200", params.getExtension());
        assertEquals("10 " + params.getOrderID(), results.get(1));
        assertTrue(payEventLog().contains("ORDER_ZEUS_SUCCESS"));

        // the server is gone: the game hears the failure
        ServerOrderClient.requestOrder(params, new PayOrderCallback(params));
        TestSupport.drain();
        assertEquals("11 order to server failed.", results.get(2));
    }
}
