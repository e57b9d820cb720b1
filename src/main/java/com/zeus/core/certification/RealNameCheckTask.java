/*
 * Runnable that opens the certification dialog on the resumed activity, passing null as the second
 * argument. It does nothing while a verification is in progress. When no activity is resumed,
 * which is the case right after ZeusSDK clears it on pause, it only logs a warning.
 */
package com.zeus.core.certification;

import android.app.Activity;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

/**
 * Shows the certification dialog on the current activity unless one is already verifying.
 */
class RealNameCheckTask implements Runnable {

    @Override
    public void run() {
        if (RealNameCertificationManager.isVerifying) {
            return;
        }
        Activity activity = ZeusSDK.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.w(RealNameCertificationManager.TAG, "[no activity to show certification]");
            return;
        }
        RealNameCertificationManager.showCertificationDialog(activity, null);
    }
}
