/*
 * Runs a payment. startPay normalizes the order ID and extra message on the caller's PayParams,
 * records a checkout analytics event, then either fails at once when the network is down or
 * continues. With server ordering enabled, it goes through ServerOrderClient and PayOrderCallback
 * before channel payment; otherwise it calls ChannelPayManager directly. trackPayEvent snapshots
 * the current params into a PayEvent, so events recorded after the ID rewrite carry the generated
 * ID.
 */
package com.zeus.pay.flow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.pay.flow.order.OrderIdGenerator;
import com.zeus.pay.flow.order.ServerOrderClient;
import com.zeus.pay.plugin.ChannelPayAnalytics;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.channel.ChannelPayManager;
import com.zeus.sdk.param.PayParams;

/**
 * 支付流程 1. 日志打印&埋点分析 2. 订单号检查 3. 支付
 */
public class PayProcessor {

    static final String TAG = "com.zeus.pay";

    public static void startPay(PayParams params) {
        if (ZeusSDK.getInstance().isNeedOrderToServer()) {
            // In server-order mode, the caller's ID is kept as devOrderId and orderID is always
            // replaced by a freshly generated one; for example, a game ID "G1" becomes devOrderId
            // while orderID gets a new "C..." value. Without server ordering, a non-empty caller
            // ID is used as is.
            String orderId = params.getOrderID();
            if (!TextUtils.isEmpty(orderId)) {
                // 如果传了订单号，设置到devOrderId
                params.setDevOrderId(orderId);
            }
            // 需要向服务端下单，订单ID重新生成
            params.setOrderID(OrderIdGenerator.generateOrderId(ZeusSDK.getInstance().getAppId(), ZeusSDK.getInstance().getChannelId()));
        } else {
            // 不需要向服务端下单
            if (TextUtils.isEmpty(params.getOrderID())) {
                // 没有传订单号
                params.setOrderID(OrderIdGenerator.generateOrderId(ZeusSDK.getInstance().getAppId(), ZeusSDK.getInstance().getChannelId()));
            }
        }

        // For an offline game on that channel name, any caller message is overwritten with "v2".
        // In every other case, an empty message is filled with "extra" and a non-empty one is left
        // alone.
        if (ZeusSDK.getInstance().isOfflineGame()
                && "vivo".equals(ZeusSDK.getInstance().getChannelName())) {
            // 禁网VIVO统计
            params.setExtraMessage("v2");
        } else {
            if (TextUtils.isEmpty(params.getExtraMessage())) {
                params.setExtraMessage("extra");
            }
        }

        LogUtils.d(TAG, "[PayParams] " + JSON.toJSONString(params));
        CPDebugLogUtils.d("[PayParams] " + JSON.toJSONString(params));

        trackPayEvent(params, PayEvent.PayEventType.CHECKOUT_ZEUS);

        // When no network is available, payment ends here with a failure result and event; neither
        // server ordering nor channel payment runs.
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            AresSDK.getInstance().onResult(11, "[order to server failed] network is unavailable");
            trackPayEvent(params, PayEvent.PayEventType.CHECKOUT_ZEUS_FAILED);
        } else {
            if (ZeusSDK.getInstance().isNeedOrderToServer()) {
                requestOrderFromServer(params);
            } else {
                LogUtils.d(TAG, "[call channel pay] ");

                ChannelPayManager.getInstance().pay(params);
            }
        }
    }

    private static void requestOrderFromServer(PayParams params) {
        CPDebugLogUtils.d("[start order from server] ");
        trackPayEvent(params, PayEvent.PayEventType.ORDER_ZEUS);
        ServerOrderClient.requestOrder(params, new PayOrderCallback(params));
    }

    /**
     * Reads params at call time, so it must follow the order ID assignment in startPay for events
     * to carry the final IDs.
     */
    static void trackPayEvent(PayParams params, PayEvent.PayEventType payEvent) {
        PayEvent event = new PayEvent();
        event.setPayEvent(payEvent);
        event.setZeusOrderId(params.getOrderID());
        event.setGameOrderId(params.getDevOrderId());
        event.setProductName(params.getProductName());
        event.setProductId(params.getProductId());
        event.setProductDesc(params.getProductDesc());
        event.setPrice(params.getPrice());
        event.setBuyNum(params.getBuyNum());
        event.setExtraMessage(params.getExtraMessage());
        ChannelPayAnalytics.analytics(event);
    }

}
