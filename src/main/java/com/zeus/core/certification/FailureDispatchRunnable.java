/*
 * Holds a failure code and message until run, then tells the callback inside a
 * RealNameRequestCallback on whichever thread runs it.
 */
package com.zeus.core.certification;

class FailureDispatchRunnable implements Runnable {
    final RealNameRequestCallback requestCallback;
    final int code;
    final String message;

    FailureDispatchRunnable(RealNameRequestCallback requestCallback, int code, String message) {
        this.requestCallback = requestCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Both requestCallback and its callback must be non-null by the time this runs.
        requestCallback.callback.onFailed(code, message);
    }
}
