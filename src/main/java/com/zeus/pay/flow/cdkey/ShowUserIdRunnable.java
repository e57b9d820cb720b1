/*
 * Shows a long toast with the user id AccountStorage holds for the SDK's context; if that id is
 * null the text reads "userId: null".
 */
package com.zeus.pay.flow.cdkey;

import android.content.Context;
import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.account.AccountStorage;

class ShowUserIdRunnable implements Runnable {

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        Toast.makeText(context, "userId: " + AccountStorage.getUserId(context), Toast.LENGTH_LONG).show();
    }
}
