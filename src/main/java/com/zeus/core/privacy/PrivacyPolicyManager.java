/*
 * Decides whether the privacy-policy consent flow should appear, launches it through
 * ZeusDialogActivity or shows PolicyDialog directly, opens policy pages in a WebPageDialog, and
 * stores agreement in ZeusCache. The static fields are shared state: channelConfigs, of the kind
 * loadChannelConfigs returns, widens the show decision per channel; policyListener keeps the
 * latest non-null listener; dialogShowing and yunbuDialogLaunched stop repeat launches.
 */
package com.zeus.core.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.internal.crypto.ConfigCipher;
import com.zeus.core.internal.thread.ListenerHub;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrivacyPolicyManager {
    private static final String TAG = "com.zeus.core.privacy";

    /**
     * Read by canShowPrivacyPolicy; when it is null or empty, no channel can override a false
     * config flag.
     */
    static List<ChannelConfig> channelConfigs;
    // the yunbu variant is launched at most once per process
    private static boolean yunbuDialogLaunched = false;
    /**
     * Replaced only by a non-null listener passed to checkAndShowPrivacyPolicy, so an earlier
     * listener stays when a later call passes null.
     */
    static PrivacyPolicyListener policyListener;
    /**
     * Set by showPrivacyPolicyDialog and cleared by PolicyDialogCallback when the dialog ends;
     * while set, later calls launch no other dialog activity.
     */
    static boolean dialogShowing = false;

    /**
     * Does nothing for a null activity; an empty URL shows the same no-network toast as a missing
     * connection.
     */
    private static void showPolicyWebPage(Activity activity, String urlString) {
        if (activity != null) {
            if (!TextUtils.isEmpty(urlString) && NetworkUtils.isNetworkAvailable(activity)) {
                new WebPageDialog(activity)
                        .setUrl(urlString)
                        .show();
            } else {
                Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ends at once through the listener when the activity is null, the policy is already agreed,
     * or canShowPrivacyPolicy refuses. Otherwise it launches ZeusDialogActivity with DIALOG_TYPE
     * 102. While a dialog is showing, the listener is not called here but stays stored in
     * policyListener.
     */
    public static void checkAndShowPrivacyPolicy(Activity activity, boolean yunbu, PrivacyPolicyListener listener) {
        if (null != activity
                && !isPolicyAgreed()
                && canShowPrivacyPolicy(yunbu)) {
            if (null != listener) {
                policyListener = listener;
            }
            if (!dialogShowing) {
                if (yunbu) {
                    // A repeat yunbu call ends at once through its listener; the flag is set
                    // before startActivity, so a launch that throws still counts.
                    if (yunbuDialogLaunched) {
                        if (null != listener) {
                            listener.OnPrivacyPolicyEnd();
                        }
                        return;
                    } else {
                        yunbuDialogLaunched = true;
                    }
                }
                Intent intent = new Intent();
                intent.setClass(activity, ZeusDialogActivity.class);
                intent.putExtra("DIALOG_TYPE", 102);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else if (null != listener) {
            listener.OnPrivacyPolicyEnd();
        }
    }

    public static void runPrivacyPolicyTask() {
        ListenerHub.getInstance().submit(new PrivacyPolicyTask());
    }

    public static void setPolicyAgreed(boolean agree) {
        // Shares its key with isPolicyAgreed. Storing true makes canShowPrivacyPolicy return
        // false, except when isNeedPackage is true and yunbu is false.
        ZeusCache.getInstance().saveBoolean("core_privacy_policy_is_agree", agree);
    }

    public static boolean isPolicyAgreed() {
        boolean agree = ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree");
        LogUtils.d(TAG, "[is agree privacy policy] " + agree);
        return agree;
    }

    public static boolean canShowPrivacyPolicy(boolean yunbu) {
        boolean canShow = true;
        // When isNeedPackage is true and yunbu is false, the method returns true without reading
        // the agreement or the config; every other case starts from the stored agreement.
        if (!ZeusSDK.getInstance().isNeedPackage() || yunbu) {
            if (isPolicyAgreed()) {
                canShow = false;
            } else {
                if (yunbu) {
                    canShow = ZeusConfig.getInstance().getBoolean("show_privacy_policy_yunbu");
                } else {
                    canShow = ZeusConfig.getInstance().getBoolean("show_privacy_policy");
                }
                // Channel entries can only turn a false non-yunbu flag on, never off. Example: the
                // flag is false, an entry has channel "c1" and adplat "p", getChannelName()
                // returns "c1", and the ad params hold key "p", so the result is true; without "p"
                // it stays false. An entry with an empty adplat needs only the channel match, and
                // an entry with an empty channel is skipped.
                if (!canShow && !yunbu
                        && null != channelConfigs && channelConfigs.size() > 0) {
                    for (ChannelConfig channelConfig : channelConfigs) {
                        String channel = channelConfig.channel;
                        String adPlatform = channelConfig.adPlatform;

                        if (!TextUtils.isEmpty(channel)) {
                            if (channel.equals(ZeusSDK.getInstance().getChannelName())
                                    || channel.equals(ZeusSDK.getInstance().getAnalyticsChannelName())) {
                                if (!TextUtils.isEmpty(adPlatform)) {
                                    Map<String, Map<String, String>> adParams = ZeusSDK.getInstance().getAdSDKParams();
                                    if (null != adParams && adParams.containsKey(adPlatform)) {
                                        canShow = true;
                                    }
                                } else {
                                    canShow = true;
                                }
                            }
                        }
                    }
                }

                LogUtils.d(TAG, "[can show privacy policy] " + canShow);
            }
        }
        return canShow;
    }

    public static void showUserProtocol(Activity activity) {
        showPolicyWebPage(activity, ZeusSDK.getInstance().getUserProtocolUrl());
    }

    public static void showPrivacyPolicy(Activity activity) {
        showPolicyWebPage(activity, ZeusSDK.getInstance().getPrivacyPolicyUrl());
    }

    public static void showChildUserProtocol(Activity activity) {
        showPolicyWebPage(activity, ZeusSDK.getInstance().getChildUserProtocolUrl());
    }

    public static void showChildPrivacyPolicy(Activity activity) {
        showPolicyWebPage(activity, ZeusSDK.getInstance().getChildPrivacyPolicyUrl());
    }

    /**
     * The activity is dereferenced at once, so it must be non-null; the body text is a string
     * resource looked up by name in the host package, and the show_privacy_policy_cancel config
     * flag decides whether a cancel button appears.
     */
    public static void showPrivacyPolicyDialog(Activity activity, final PrivacyPolicyListener listener) {
        PolicyDialogParams dialogParams = new PolicyDialogParams();
        dialogParams.setTitle("用户协议及隐私政策");
        dialogParams.setContent(activity.getString(activity.getResources().getIdentifier("ares_privacy_policy_content", "string", activity.getPackageName())));
        dialogParams.setUserProtocolUrl(ZeusSDK.getInstance().getUserProtocolUrl());
        dialogParams.setPrivacyPolicyUrl(ZeusSDK.getInstance().getPrivacyPolicyUrl());
        dialogParams.setChildUserProtocolUrl(ZeusSDK.getInstance().getChildUserProtocolUrl());
        dialogParams.setChildPrivacyPolicyUrl(ZeusSDK.getInstance().getChildPrivacyPolicyUrl());
        dialogParams.setShowCancel(ZeusConfig.getInstance().getBoolean("show_privacy_policy_cancel"));
        PolicyDialog policyDialog = new PolicyDialog(activity, dialogParams);
        policyDialog.setListener(new PolicyDialogCallback(listener));
        policyDialog.show();

        dialogShowing = true;
    }

    public static class ChannelConfig {
        public String channel;
        public String adPlatform;
    }

    /**
     * Reads a whole asset, decrypts it with ConfigCipher, Base64-decodes the result and parses it
     * as a UTF-8 JSON array, making one ChannelConfig per element from the "channel" and "adplat"
     * keys and ignoring other keys. Returns null for a null context, an empty name, an empty file,
     * empty decoded text, a null parse or any exception; "[]" gives an empty list. The local list
     * shadows the static field, which this method never sets.
     */
    static List<ChannelConfig> loadChannelConfigs(Context context, String fileName) {
        List<ChannelConfig> channelConfigs = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            if (null != context && !TextUtils.isEmpty(fileName)) {
                inputStream = context.getAssets().open(fileName);

                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                // Reads up to 1024 bytes at a time until read returns -1, so a 2500-byte asset
                // takes three reads of 1024, 1024 and 452 bytes.
                for (int i = -1; (i = inputStream.read(bytes)) != -1; ) {
                    byteArrayOutputStream.write(bytes, 0, i);
                }
                byteArrayOutputStream.flush();

                byte[] data = byteArrayOutputStream.toByteArray();
                String content = new String(data, "UTF-8");
                if (!TextUtils.isEmpty(content)) {
                    String s = ConfigCipher.decrypt(content);
                    data = Base64Utils.decode(s);

                    s = new String(data, "UTF-8");
                    if (!TextUtils.isEmpty(s)) {
                        JSONArray jsonArray = JSON.parseArray(s);
                        if (null != jsonArray) {
                            channelConfigs = new ArrayList<>();
                            JSONObject object;
                            for (int i = 0; i < jsonArray.size(); i++) {
                                object = jsonArray.getJSONObject(i);

                                ChannelConfig config = new ChannelConfig();
                                // A value that is not a String fails the cast, and the catch below
                                // then turns the whole file into a null result.
                                for (Map.Entry<String, Object> entry : object.entrySet()) {
                                    if ("channel".equals(entry.getKey())) {
                                        config.channel = (String) entry.getValue();
                                    } else if ("adplat".equals(entry.getKey())) {
                                        config.adPlatform = (String) entry.getValue();
                                    }
                                }
                                channelConfigs.add(config);
                            }

                        }
                    }
                } else {
                    LogUtils.w(TAG, "[read file error] ");
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "[file not found] " + fileName + ":" + e);
        } finally {
            // Both streams are closed on every path, including after an exception, and either may
            // still be null here.
            IoUtils.close(byteArrayOutputStream);
            IoUtils.close(inputStream);
        }
        return channelConfigs;
    }

    public interface PrivacyPolicyListener {
        void OnPrivacyPolicyEnd();
    }
}
