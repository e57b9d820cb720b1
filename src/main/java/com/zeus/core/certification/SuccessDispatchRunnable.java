/*
 * The success counterpart of FailureDispatchRunnable: when run, it delivers the Integer result to
 * the RealNameRequestCallback's callback.
 */
package com.zeus.core.certification;

class SuccessDispatchRunnable implements Runnable {
    final RealNameRequestCallback requestCallback;
    final Integer result;

    SuccessDispatchRunnable(RealNameRequestCallback requestCallback, Integer result) {
        this.requestCallback = requestCallback;
        this.result = result;
    }

    @Override
    public void run() {
        requestCallback.callback.onSuccess(result);
    }
}
