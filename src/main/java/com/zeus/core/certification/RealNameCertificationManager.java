/*
 * Holds the static state of a real-name check: the isVerifying flag and the queue of listeners
 * awaiting one result. checkRealNameCertification answers at once from stored SDK state, or queues
 * the listener and passes a RealNameCheckTask to runOnMainThread. showCertificationDialog opens
 * the input dialog, and its CertificationDialogListener later clears the flag and drains the
 * queue.
 */
package com.zeus.core.certification;

import android.app.Activity;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.service.RealNameService;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnRealNameCertificationListener;

import java.util.ArrayList;
import java.util.List;

public class RealNameCertificationManager {
    static final String TAG = "com.zeus.core.certification";
    static boolean isVerifying;
    // Queued listeners waiting for one certification result; they are cleared at dispatch.
    static List<OnRealNameCertificationListener> listeners = new ArrayList<>(1);

    public static void showCertificationDialog(Activity activity, CertificationEndCallback callback) {
        new CertificationDialog(activity)
                .setListener(new CertificationDialogListener(callback))
                .show();
        // Set only after show(), and cleared by CertificationDialogListener on either outcome.
        isVerifying = true;
    }

    public static void checkRealNameCertification(OnRealNameCertificationListener listener) {
        if (ZeusSDK.getInstance().isRealNameCertification()) {
            int age = ZeusSDK.getInstance().getPlayerAge();
            LogUtils.d(TAG, "[already real name certification] " + age);
            if (null != listener) {
                listener.onCertificationSuccess(age);
            }
        } else {
            // contains compares with equals, so a listener registered twice is notified once; a
            // null listener still schedules the task.
            if (null != listener && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            ZeusSDK.getInstance().runOnMainThread(new RealNameCheckTask());
        }
    }

    public static void submitCertification(String name, String id, Callback<Integer> callback) {
        // The caller's callback is wrapped so that each outcome is logged and passed on through
        // runOnMainThread.
        RealNameService.verify(name, id, new RealNameRequestCallback(callback));
    }

    public interface CertificationEndCallback {
        void onCertificationEnd();
    }
}
