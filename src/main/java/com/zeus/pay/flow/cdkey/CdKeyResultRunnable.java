/*
 * Handles a successful redemption reply. The returned product ID is first matched against the same
 * reserved values CdKeyManager recognizes; these trigger the debug features instead of a result.
 * Only an ordinary ID is delivered to the caller's callback, with a toast shown when isNeedPackage
 * holds.
 */
package com.zeus.pay.flow.cdkey;

import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.app.config.TestAreaConfig;
import com.zeus.core.internal.debug.DebugSwitch;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;

class CdKeyResultRunnable implements Runnable {
    final CdKeyCallback cdKeyCallback;
    final String productId;

    CdKeyResultRunnable(CdKeyCallback cdKeyCallback, String productId) {
        this.cdKeyCallback = cdKeyCallback;
        this.productId = productId;
    }

    @Override
    public void run() {
        // These checks do not consult isTestEnv, so a server reply carrying a reserved value
        // triggers the feature outside a test environment too, and the caller's callback is then
        // not invoked.
        if ("open_all".equals(productId)) {
            DebugSwitch.openAll();
            CdKeyManager.openAllFeatures();
        } else if ("user_id".equals(productId)) {
            CdKeyManager.showUserId();
        } else if (!TextUtils.isEmpty(productId) && productId.startsWith("Test_area_") && productId.length() >= 14) {
            String testArea = productId.substring(10);
            TestAreaConfig.setTestArea(testArea);
            CdKeyManager.openTestArea(testArea);
        } else {
            if (null != cdKeyCallback.callback) {
                cdKeyCallback.callback.onSuccess(productId);
            }
            if (ZeusSDK.getInstance().isNeedPackage()) {
                Toast.makeText(ZeusSDK.getInstance().getContext(), "兑换码使用成功，productId为" + productId, Toast.LENGTH_LONG).show();
            }
            LogUtils.d(CdKeyManager.TAG, "[use cd key success] productId=" + productId);
            CPDebugLogUtils.d("[use cd key success] productId=" + productId);
        }
    }
}
