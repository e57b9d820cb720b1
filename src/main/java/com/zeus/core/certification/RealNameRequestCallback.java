/*
 * Wraps the caller's Callback for a RealNameService.verify request. It logs each outcome and
 * passes it to runOnMainThread inside a FailureDispatchRunnable or SuccessDispatchRunnable, each
 * of which receives this instance and so the wrapped callback.
 */
package com.zeus.core.certification;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;

final class RealNameRequestCallback implements Callback<Integer> {
    final Callback callback;

    RealNameRequestCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(final int code, final String message) {
        LogUtils.e(RealNameCertificationManager.TAG, "[on RealNameCertificationRequest failed] code=" + code + ",msg=" + message);
        // The code and message are logged here and carried unchanged into the runnable.
        ZeusSDK.getInstance().runOnMainThread(new FailureDispatchRunnable(this, code, message));
    }

    public void dispatchSuccess(final Integer result) {
        LogUtils.d(RealNameCertificationManager.TAG, "[on RealNameCertificationRequest success] " + result);
        ZeusSDK.getInstance().runOnMainThread(new SuccessDispatchRunnable(this, result));
    }

    @Override
    public void onSuccess(Integer result) {
        dispatchSuccess(result);
    }
}
