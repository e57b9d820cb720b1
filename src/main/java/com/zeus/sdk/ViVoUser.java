/*
 * Implements the user adapter by delegating login, forum and exit to the ViVoSDK singleton, whose
 * callbacks are set up with the given activity when the adapter is constructed.
 */
package com.zeus.sdk;

import android.app.Activity;

import com.zeus.sdk.tools.InnerTools;

public class ViVoUser extends AresUserAdapter {
    private static final String TAG = ViVoUser.class.getName();
    /**
     * isSupportMethod checks a method name against this array through InnerTools.contain.
     */
    private String[] supportedMethods = {"exit", "userAuth"};

    public ViVoUser(Activity activity){
        ViVoSDK.getInstance().initCallback(activity);
    }

    /**
     * 登录
     */
    @Override
    public void login(){
        ViVoSDK.getInstance().login();
    }

    @Override
    public void gameForum() {
        ViVoSDK.getInstance().gameForum();
    }

    /**
     * 退出
     */
    @Override
    public void exit(){
        ViVoSDK.getInstance().sdkExit();
    }

    /**
     * 是否支持的API
     */
    @Override
    public boolean isSupportMethod(String methodName){
        return InnerTools.contain(supportedMethods, methodName);
    }
}
