/*
 * Adapts the redemption request result to the caller's callback. Both success and failure are
 * wrapped in runnables that hold this adapter and are passed to ZeusSDK.runOnMainThread, so the
 * caller's callback is reached only through those runnables, which read the callback field.
 */
package com.zeus.pay.flow.cdkey;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;

final class CdKeyCallback implements RequestCallback {
    final RequestCallback callback;

    CdKeyCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        onCdKeySuccess((String) o);
    }

    @Override
    public void onFailed(final int code, final String msg) {
        ZeusSDK.getInstance().runOnMainThread(new CdKeyFailedRunnable(this, msg, code));
    }

    void onCdKeySuccess(String productId) {
        ZeusSDK.getInstance().runOnMainThread(new CdKeyResultRunnable(this, productId));
    }
}
