/*
 * Reports a CD key failure to the callback held by a CdKeyCallback when run; if that callback is
 * null, the failure is dropped.
 */
package com.zeus.pay.flow.cdkey;

class CdKeyFailedRunnable implements Runnable {
    final CdKeyCallback cdKeyCallback;
    final String msg;
    final int code;

    /**
     * The arguments come as msg then code, the reverse of onFailed's order.
     */
    CdKeyFailedRunnable(CdKeyCallback cdKeyCallback, String msg, int code) {
        this.cdKeyCallback = cdKeyCallback;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        if (null != cdKeyCallback.callback) {
            cdKeyCallback.callback.onFailed(code, msg);
        }
    }
}
