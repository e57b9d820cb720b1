/*
 * Receives the outcome of the server order request started in PayProcessor. On success it records
 * an analytics event, copies the server-returned extension into the same PayParams and hands them
 * to ChannelPayManager for channel payment. On failure it records a failure event, logs, and
 * reports through AresSDK.onResult, so the payment goes no further.
 */
package com.zeus.pay.flow;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.flow.order.OrderResult;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.channel.ChannelPayManager;
import com.zeus.sdk.param.PayParams;

final class PayOrderCallback implements Callback {
    final PayParams params;

    PayOrderCallback(PayParams params) {
        this.params = params;
    }

    @Override
    public void onSuccess(Object o) {
        // The result object must be an OrderResult, as built by OrderResponseCallback; any other
        // type throws ClassCastException here.
        handleOrderResult((OrderResult) o);
    }

    @Override
    public void onFailed(int code, String msg) {
        // 订单发送到服务端失败
        PayProcessor.trackPayEvent(params, PayEvent.PayEventType.ORDER_ZEUS_FAILED);
        LogUtils.e(PayProcessor.TAG, "[order to server failed] code=" + code + ",msg=" + msg);
        CPDebugLogUtils.e("[order to server failed] code=" + code + ",msg=" + msg);
        AresSDK.getInstance().onResult(11, "order to server failed.");
    }

    void handleOrderResult(OrderResult orderResult) {
        // 订单发送到服务端成功
        PayProcessor.trackPayEvent(params, PayEvent.PayEventType.ORDER_ZEUS_SUCCESS);
        LogUtils.d(PayProcessor.TAG, "[order to server success] continue to pay.");
        CPDebugLogUtils.d("[order to server success] continue to pay.");
        // The extension is set before pay() because the channel receives this same PayParams
        // object.
        params.setExtension(orderResult.getExtension());

        // 付费
        ChannelPayManager.getInstance().pay(params);
    }
}
