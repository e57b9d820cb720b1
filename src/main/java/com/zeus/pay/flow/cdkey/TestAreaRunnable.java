/*
 * Shows a long toast naming the test area id given at construction, which stays fixed for the
 * runnable's life.
 */
package com.zeus.pay.flow.cdkey;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;

class TestAreaRunnable implements Runnable {
    final String areaId;

    TestAreaRunnable(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public void run() {
        Toast.makeText(ZeusSDK.getInstance().getContext(), "已切换到测试区域 " + areaId, Toast.LENGTH_LONG).show();
    }
}
