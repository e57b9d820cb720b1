package com.zeus.stubs.vivo;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

/**
 * STAND-IN for the vivo account and payment SDK, which cannot be had here. It only lets the
 * channel code run: login answers with a generated account, exit confirms at once, and pay
 * answers unpaid unless a test's own call to setPaid(true) says otherwise.
 */
public final class VivoStandIn {
    private static boolean initialized;
    private static boolean paid;
    private static LoginListener loginListener;

    public interface LoginListener {
        void onLogin(String userId, String token);
    }

    public interface ExitListener {
        void onExitConfirm();
    }

    public interface PayListener {
        void onPayResult(String orderId, boolean paid);
    }

    public static void init(Context context, String appId) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void registerLogin(Activity activity, LoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity) {
        if (loginListener != null) {
            String account = UUID.randomUUID().toString().replace("-", "");
            loginListener.onLogin("vivo_" + account.substring(0, 10), account);
        }
    }

    public static void exit(Activity activity, ExitListener listener) {
        listener.onExitConfirm();
    }

    public static void pay(Activity activity, String orderId, int amount, String productName,
                           String extension, PayListener listener) {
        listener.onPayResult(orderId, paid);
    }

    /** For tests only: whether the next payments are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
