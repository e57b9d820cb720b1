/*
 * Redeems a CD key. In a test environment, a few reserved keys toggle debug features locally and
 * return without contacting the server or invoking the callback. Other keys are format-checked and
 * sent to RealNameService with a CdKeyCallback wrapping the caller's callback. The feature-opening
 * helpers post runnables through runOnMainThread and are shared with CdKeyResultRunnable.
 */
package com.zeus.pay.flow.cdkey;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.app.config.TestAreaConfig;
import com.zeus.core.internal.debug.DebugSwitch;
import com.zeus.core.internal.service.RealNameService;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;

public class CdKeyManager {

    static final String TAG = "com.zeus.pay.cdkey";

    /**
     * 兑换CDKey
     *
     * @param cdKey    cd key
     * @param cpUserId 随兑换码一起提交的参数
     * @param callback 回调
     */
    public static void useCdKey(String cdKey, String cpUserId, RequestCallback callback) {

        if (ZeusSDK.getInstance().isTestEnv()) {
            if (!TextUtils.isEmpty(cdKey) && "open_all".equals(cdKey)) {
                DebugSwitch.openAll();
                openAllFeatures();
                return;
            }

            if (!TextUtils.isEmpty(cdKey) && cdKey.equals("user_id")) {
                showUserId();
                return;
            }

            // The prefix is 10 characters, so at least 4 must follow; for example,
            // "Test_area_0001" yields the area "0001".
            if (!TextUtils.isEmpty(cdKey) && cdKey.startsWith("Test_area_") && cdKey.length() >= 14) {
                String testArea = cdKey.substring(10);
                TestAreaConfig.setTestArea(testArea);
                openTestArea(testArea);
                return;
            }
        }

        LogUtils.d(TAG, "[use cd key] " + cdKey);
        CPDebugLogUtils.d("[use cd key] " + cdKey);

        // Because && binds before ||, a key passes only when it is non-empty and either exactly 5
        // characters or at least 12. For example, a key of length 8 fails with code 1104, while
        // length 5 or 12 goes on. A null callback only skips the failure notice.
        if (TextUtils.isEmpty(cdKey) || cdKey.length() != 5 && cdKey.length() < 12) {
            LogUtils.e(TAG, "[use cd key failed] cd key format error");
            CPDebugLogUtils.e("[use cd key failed] cd key format error");
            if (callback != null) {
                callback.onFailed(1104, "[use cd key failed] cd key format error");
            }
            return;
        }

        RealNameService.useCdKey(cdKey, cpUserId, new CdKeyCallback(callback));
    }

    static void openTestArea(String areaId) {
        ZeusSDK.getInstance().runOnMainThread(new TestAreaRunnable(areaId));
    }

    static void openAllFeatures() {
        ZeusSDK.getInstance().runOnMainThread(new OpenAllRunnable());
    }

    static void showUserId() {
        ZeusSDK.getInstance().runOnMainThread(new ShowUserIdRunnable());
    }
}
