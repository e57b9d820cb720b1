/*
 * A single shared instance relays the game's account, exit and payment requests to VivoStandIn and
 * turns VivoStandIn's callbacks into result codes for AresSDK's listener. initSDK hands
 * VivoStandIn the VIVO_APP_ID param. initCallback stores the activity and registers for login; it
 * must run before login, sdkExit or pay, because each of them passes that stored activity on. The
 * object is itself the login, exit and pay listener, so results come back through onLogin,
 * onExitConfirm and onPayResult.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.content.Context;

import com.zeus.core.internal.account.AccountStorage;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.SDKParams;
import com.zeus.stubs.vivo.VivoStandIn;

/**
 * The vivo channel: account, exit and payment through the vivo SDK (here its stand-in, see
 * stubs/vivo).
 */
public class ViVoSDK implements VivoStandIn.LoginListener, VivoStandIn.ExitListener, VivoStandIn.PayListener {
    private static final String TAG = "com.zeus.sdk.vivo";
    private static final int CODE_LOGIN_SUCCESS = 4;
    private static final int CODE_PAY_SUCCESS = 10;
    private static final int CODE_PAY_FAILED = 11;
    private static final ViVoSDK INSTANCE = new ViVoSDK();
    /**
     * Null until initCallback runs; a later initCallback replaces it, so callbacks then act on the
     * newest activity.
     */
    private Activity activity;

    public static ViVoSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, SDKParams params) {
        VivoStandIn.init(context, params.getString("VIVO_APP_ID"));
    }

    public void initCallback(Activity activity) {
        this.activity = activity;
        VivoStandIn.registerLogin(activity, this);
    }

    public void login() {
        VivoStandIn.login(activity);
    }

    public void gameForum() {
        LogUtils.w(TAG, "[gameForum] not supported by vivo");
    }

    public void sdkExit() {
        VivoStandIn.exit(activity, this);
    }

    public void pay(PayParams params) {
        // The amount is price times buyNum in int arithmetic: price 6 and buyNum 2 send 12.
        VivoStandIn.pay(activity, params.getOrderID(), params.getPrice() * params.getBuyNum(),
                params.getProductName(), params.getExtension(), this);
    }

    @Override
    public void onLogin(String userId, String token) {
        // The token and user id are saved before the game is told, so a listener reacting to the
        // login code can already read them from AccountStorage.
        AccountStorage.save(activity, token, userId);
        AresSDK.getInstance().onResult(CODE_LOGIN_SUCCESS, userId);
    }

    @Override
    public void onExitConfirm() {
        activity.finish();
    }

    @Override
    public void onPayResult(String orderId, boolean paid) {
        if (paid) {
            AresSDK.getInstance().onResult(CODE_PAY_SUCCESS, orderId);
        } else {
            AresSDK.getInstance().onResult(CODE_PAY_FAILED, "[vivo pay failed] " + orderId);
        }
    }
}
