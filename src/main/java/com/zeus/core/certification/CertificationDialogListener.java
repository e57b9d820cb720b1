/*
 * Turns the dialog's outcome into SDK-wide state and fans it out to the listeners queued by
 * RealNameCertificationManager.checkRealNameCertification. It shares the manager's static
 * isVerifying flag and listeners list, and showCertificationDialog creates it with the caller's
 * end callback.
 */
package com.zeus.core.certification;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnRealNameCertificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Ends verification, calls the end callback, then clears the queue and notifies each listener
 * that was queued once.
 */
final class CertificationDialogListener implements CertificationDialog.CertificationListener {
    final RealNameCertificationManager.CertificationEndCallback endCallback;

    CertificationDialogListener(RealNameCertificationManager.CertificationEndCallback endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    public void onCertificationSuccess(int age) {
        LogUtils.d(RealNameCertificationManager.TAG, "[real name certification success] " + age);
        RealNameCertificationManager.isVerifying = false;
        if (null != endCallback) {
            endCallback.onCertificationEnd();
        }
        // The flag is stored before the queued listeners run, so a listener that calls
        // checkRealNameCertification again gets an immediate success instead of being queued.
        ZeusSDK.getInstance().setRealNameCertification(true);
        // A negative age is not stored, which leaves the previously stored player age in place.
        if (age >= 0) {
            ZeusSDK.getInstance().setPlayerAge(age);
        }
        if (null != RealNameCertificationManager.listeners && RealNameCertificationManager.listeners.size() > 0) {
            // Copying before clearing lets a listener queue itself again during the loop without
            // changing the list being iterated, and such additions remain for the next result.
            List<OnRealNameCertificationListener> queued = new ArrayList<>(RealNameCertificationManager.listeners);
            RealNameCertificationManager.listeners.clear();
            for (OnRealNameCertificationListener listener : queued) {
                listener.onCertificationSuccess(age);
            }
        }
    }

    @Override
    public void onCertificationFailed() {
        LogUtils.w(RealNameCertificationManager.TAG, "[real name certification failed] ");
        // On failure the real-name flag and the player age are left unchanged.
        RealNameCertificationManager.isVerifying = false;
        if (null != endCallback) {
            endCallback.onCertificationEnd();
        }
        if (null != RealNameCertificationManager.listeners && RealNameCertificationManager.listeners.size() > 0) {
            List<OnRealNameCertificationListener> queued = new ArrayList<>(RealNameCertificationManager.listeners);
            RealNameCertificationManager.listeners.clear();
            for (OnRealNameCertificationListener listener : queued) {
                listener.onCertificationFailed();
            }
        }
    }
}
