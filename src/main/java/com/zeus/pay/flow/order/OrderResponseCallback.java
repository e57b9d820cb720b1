/*
 * Turns the raw server reply into an OrderResult that pairs the order ID captured before the
 * request with the returned extension string. It then forwards that result, or a failure code and
 * message unchanged, to the caller's Callback; with a null Callback, the outcome is only logged.
 */
package com.zeus.pay.flow.order;

import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class OrderResponseCallback implements RequestCallback {
    final String orderId;
    final Callback callback;

    OrderResponseCallback(String orderId, Callback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        onOrderSuccess((String) o);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(ServerOrderClient.TAG, "[order to server failed] code=" + code + ",msg=" + msg);
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    void onOrderSuccess(String extension) {

        OrderResult orderResult = new OrderResult(orderId, extension);
        LogUtils.d(ServerOrderClient.TAG, "[order to server success] " + orderResult);

        if (callback != null) {
            callback.onSuccess(orderResult);
        }

    }

}
