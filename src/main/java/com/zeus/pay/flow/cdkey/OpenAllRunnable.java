/*
 * Shows a fixed long toast on the SDK's context; CdKeyTest expects it after the open_all key.
 */
package com.zeus.pay.flow.cdkey;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;

class OpenAllRunnable implements Runnable {

    @Override
    public void run() {
        Toast.makeText(ZeusSDK.getInstance().getContext(), "已打开所有调试开关", Toast.LENGTH_LONG).show();
    }
}
