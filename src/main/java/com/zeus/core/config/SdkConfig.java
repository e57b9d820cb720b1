/*
 * Loads the SDK's configuration from app assets and manifest meta-data during init, keeps it in
 * static fields and serves it through static getters. init reads the developer properties, sets
 * noDeveloperConfig from whether they were empty, optionally loads the ad table, wraps the
 * properties in SDKParams, derives the test and debug flags, then loads meta-data, initialises the
 * module manager and reads the entry table. Most getters read one SDKParams key with a fixed
 * default, and several cache their first non-empty answer in a field. With no developer config,
 * the app key, game name, channel and host getters return fixed fallbacks instead.
 */
package com.zeus.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.crypto.ConfigCipher;
import com.zeus.core.module.ZeusModuleManager;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.SDKParams;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class SdkConfig {

    private static final String TAG = "com.zeus.core.config";
    private static boolean debugMode;
    private static Bundle metaData;
    /**
     * Zero means not yet read from params; getChannelId fills it lazily.
     */
    private static int channelId;
    /**
     * Keyed by each ad object's adChannel value; stays null unless init sees ZEUS_SDK_ADD_AD equal
     * to exactly "true".
     */
    private static Map<String, Map<String, String>> adConfig;
    private static Map<String, String> entryMap;
    private static SDKParams params;
    private static boolean testEnv;
    private static String packageName;
    /**
     * These empty strings mark values not yet resolved; their getters fill them and then keep
     * them.
     */
    private static String appKey = "";
    private static String gameName = "";
    private static String host = "";
    private static String callbackUrl = "";
    private static String channelName = "";
    /**
     * Starts true so that getters return their fallbacks before init has run; init clears it only
     * when the developer config has entries.
     */
    private static boolean noDeveloperConfig = true;

    /**
     * False before init runs, because initEnvFlags is the only place that sets it.
     */
    public static boolean isTestEnv() {
        return testEnv;
    }

    //初始化信息，读取配置信息
    public static void init(Context context) {
        LogUtils.i(TAG, "[init platform params] " + ZeusSDK.getInstance().getZeusSdkVersionName());
        // Kept as the fallback for the app key and game name when no developer config exists.
        packageName = context.getPackageName();
        // Reset on every init so a repeated call that finds no config does not keep a stale false.
        noDeveloperConfig = true;
        Map<String, String> developerConfigMap = loadProperties(context,
                "ares_developer_config.properties");
        if (developerConfigMap != null && !developerConfigMap.isEmpty()) {
            noDeveloperConfig = false;
        }
        //处理广告配置
        if (developerConfigMap != null && !developerConfigMap.isEmpty() &&
                "true".equals(developerConfigMap.get("ZEUS_SDK_ADD_AD"))) {
            adConfig = loadAdConfig(context, "ares_ad_config.properties");
        }
        // loadProperties returns an empty map rather than null on failure, so SDKParams always
        // receives a map.
        params = new SDKParams(developerConfigMap);
        // Must run after params is built, because it reads ZEUS_DEBUG from it, and after
        // noDeveloperConfig is set, because getHost depends on that flag.
        initEnvFlags();
        metaData = loadMetaData(context);
        //初始化各个module
        ZeusModuleManager.getInstance().init(context);
        //读取解析zeus_entry文件
        entryMap = loadProperties(context, "zeus_entry");
    }

    private static void initEnvFlags() {
        // Without developer config getHost returns its fixed host, which starts with "test", so
        // that case always ends in test env with debug on.
        String host = getHost();
        //is host configured as test env?
        if (host != null && host.startsWith("test")) {
            debugMode = true;
            testEnv = true;
        } else {    // false by default.
            testEnv = false;
            //is debug mode configured?
            if (params != null && params.contains("ZEUS_DEBUG")) {
                // Compared ignoring case, so "TRUE" or "True" also enable debug mode.
                debugMode = "true".equalsIgnoreCase(params.getString("ZEUS_DEBUG"));
            } else {    // false by default.
                debugMode = false;
            }
        }
        LogUtils.d(TAG, "[isTestEnv] " + testEnv);
        LogUtils.d(TAG, "[isDebugMode] " + debugMode);
    }

    public static String getEntry(String key) {
        // Returns null when the key is empty, the entries were never loaded or the key is absent.
        if (!TextUtils.isEmpty(key) && entryMap != null) {
            return entryMap.get(key);
        }
        return null;
    }

    /**
     * Reads an asset with the platform default charset and joins its lines with no separator, so
     * "a\nb" becomes "ab"; returns null when the asset cannot be opened or read.
     */
    public static String readAssetText(Context context, String fileName) {
        String text = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(fileName));
            reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            text = builder.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "[config file not found] " + fileName);
        } finally {
            IoUtils.close(reader);
            IoUtils.close(inputStreamReader);
        }
        return text;
    }

    public static SDKParams getParams() {
        return params;
    }

    /**
     * 作用：加载配置文件
     *
     * @param fileName 配置文件的名称
     * @return 配置文件中的所有k/v 属性
     */
    public static Map<String, String> loadProperties(Context context, String fileName) {
        Properties properties;
        InputStream fileInputStream = null;

        // Returned even on failure, so callers get an empty or partial map, never null.
        Map<String, String> paraMap = new HashMap<String, String>();

        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            properties = new Properties();
            // These three asset names hold encrypted text that is decrypted with ConfigCipher,
            // Base64-decoded and then parsed as UTF-8 properties; any other name is parsed
            // directly as plain UTF-8 properties.
            if ("ares_developer_config.properties".equals(fileName) || "ares_ad_config.properties".equals(fileName) || "zeus_entry".equals(fileName)) {
                fileInputStream = context.getAssets().open(fileName);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byteArrayOutputStream.flush();
                String entryStr = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                if (!TextUtils.isEmpty(entryStr)) {
                    String property = ConfigCipher.decrypt(entryStr);
                    byte[] b64Entryset = Base64Utils.decode(property);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b64Entryset);
                    properties.load(new InputStreamReader(byteArrayInputStream, "UTF-8"));
                } else {
                    // An empty asset leaves properties empty, so the method returns an empty map.
                    LogUtils.e(TAG, "[read file error] " + fileName);
                }
            } else {
                fileInputStream = context.getAssets().open(fileName);
                properties.load(new InputStreamReader(fileInputStream, "UTF-8"));
            }

            Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> entry = it.next();
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // If two keys trim to the same string, whichever the Hashtable iteration meets
                // first is kept.
                if (!paraMap.containsKey(key)) {
                    paraMap.put(key, value);
                }
            }
        } catch (Exception e) {
            // A failure during parsing or iteration leaves whatever entries were already copied
            // into paraMap.
            LogUtils.e(TAG, "[config file not found] " + fileName);
        } finally {
            IoUtils.close(byteArrayOutputStream);
            IoUtils.close(fileInputStream);
        }

        return paraMap;
    }

    /**
     * 读取加密的广告配置，按 adChannel 分组
     */
    public static Map<String, Map<String, String>> loadAdConfig(Context context, String fileName) {
        Map<String, Map<String, String>> adConfigMap = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        // Only this asset name is accepted; any other input skips loading and returns null.
        if (context != null && !TextUtils.isEmpty(fileName) && "ares_ad_config.properties".equals(fileName)) {
            try {
                inputStream = context.getAssets().open(fileName);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byteArrayOutputStream.flush();
                String adStr = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                if (!TextUtils.isEmpty(adStr)) {
                    // Same decoding chain as loadProperties: decrypt the text first, then
                    // Base64-decode the result.
                    byte[] adSet = Base64Utils.decode(ConfigCipher.decrypt(adStr));
                    String adSetStr = new String(adSet, "UTF-8");
                    if (!TextUtils.isEmpty(adSetStr)) {
                        JSONArray adArray = JSON.parseArray(adSetStr);
                        if (adArray != null) {
                            Map<String, Map<String, String>> result = new HashMap<>();
                            for (int i = 0; i < adArray.size(); i++) {
                                JSONObject adObj = adArray.getJSONObject(i);
                                Map<String, String> channelParams = new HashMap<>();
                                String adChannel = null;
                                for (Map.Entry<String, Object> entry : adObj.entrySet()) {
                                    if ("adChannel".equals(entry.getKey())) {
                                        adChannel = (String) entry.getValue();
                                    }
                                    // Every field, including adChannel itself, goes into that
                                    // channel's params, e.g. {"adChannel":"a","id":"1"} becomes a
                                    // → {adChannel=a, id=1}; a non-string value throws here and
                                    // the catch returns null.
                                    channelParams.put(entry.getKey(), (String) entry.getValue());
                                }
                                // Objects without an adChannel are dropped, and a repeated
                                // adChannel replaces the earlier object's params.
                                if (!TextUtils.isEmpty(adChannel)) {
                                    result.put(adChannel, channelParams);
                                }
                            }
                            // An empty JSON array yields an empty map rather than null.
                            adConfigMap = result;
                        }
                    }
                } else {
                    LogUtils.e(TAG, "[read file error] " + fileName);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "[config file not found] " + fileName);
            } finally {
                IoUtils.close(byteArrayOutputStream);
                IoUtils.close(inputStream);
            }
        }
        return adConfigMap;
    }

    /**
     * Never returns null: a null context, a null PackageManager, absent meta-data or a lookup
     * failure all give an empty Bundle.
     */
    private static Bundle loadMetaData(Context context) {
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    Bundle metaData;
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        metaData = applicationInfo.metaData;
                    } else {
                        metaData = new Bundle();
                    }
                    return metaData;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(TAG, "NameNotFoundException", e);
            }
        }
        return new Bundle();
    }

    /**
     * Queries PackageManager on each call instead of using the cached metaData field; the
     * concatenation turns any stored type into text, e.g. an integer 5 becomes "5".
     */
    public static String getMetaString(Context context, String key) {
        String value = null;
        Bundle bundle = loadMetaData(context);
        if (bundle != null && bundle.containsKey(key)) {
            value = bundle.get(key) + "";
        }
        return value;
    }

    /**
     * Only the exact value "false" for GameOrApp marks an app; a missing key or any other value
     * means a game.
     */
    public static boolean isApp() {
        if (params != null && params.contains("GameOrApp")) {
            return "false".equals(params.getString("GameOrApp"));
        }
        return false;
    }

    public static int getAppId() {
        if (params != null && params.contains("ZEUS_APPID")) {
            return params.getInt("ZEUS_APPID");
        }
        return 0;
    }

    /**
     * Without developer config the package name is reassigned on every call; otherwise the first
     * non-empty ZEUS_APPKEY is kept and later params are ignored.
     */
    public static String getAppKey() {
        if (isNoDeveloperConfig()) {
            appKey = packageName;
        } else if (TextUtils.isEmpty(appKey) && params != null && params.contains("ZEUS_APPKEY")) {
            appKey = params.getString("ZEUS_APPKEY");
        }
        return appKey;
    }

    /**
     * Null until init runs; after init it is never null because loadMetaData substitutes an empty
     * Bundle.
     */
    public static Bundle getMetaData() {
        return metaData;
    }

    public static int getChannelId() {
        if (isNoDeveloperConfig()) {
            return 0;
        } else {
            // A configured channel of 0 cannot be told apart from not loaded, so params is read
            // again on each such call.
            if (channelId == 0 && params != null && params.contains("ZEUS_CHANNEL")) {
                channelId = params.getInt("ZEUS_CHANNEL");
            }
            return channelId;
        }
    }

    public static String getChannelName() {
        if (isNoDeveloperConfig()) {
            channelName = "test";
        } else {
            // A present but empty ZEUS_CHANNEL_NAME becomes "unknown", while a missing key leaves
            // the empty string and it stays unresolved.
            if (TextUtils.isEmpty(channelName) && params != null && params.contains("ZEUS_CHANNEL_NAME")) {
                String channelNameTmp = params.getString("ZEUS_CHANNEL_NAME");
                channelName = TextUtils.isEmpty(channelNameTmp) ? "unknown" : channelNameTmp.trim();
            }
        }
        return channelName;
    }

    public static String getCallbackUrl() {
        if (TextUtils.isEmpty(callbackUrl)) {
            callbackUrl = "http://" + getHost() + "/yunsdk/paycallback/"
                    + getChannelName() + "/" + getChannelId();
        }
        LogUtils.d(TAG, "callbackurl:" + callbackUrl);
        return callbackUrl;
    }

    /**
     * Null when init skipped ad loading or the ad asset could not be read or parsed.
     */
    public static Map<String, Map<String, String>> getAdConfig() {
        return adConfig;
    }

    public static String getGameName() {
        if (isNoDeveloperConfig()) {
            gameName = packageName;
        } else if (TextUtils.isEmpty(gameName) && params != null && params.contains("ZEUS_GAME_NAME")) {
            gameName = params.getString("ZEUS_GAME_NAME");
        }
        return gameName;
    }

    public static String getHost() {
        if (isNoDeveloperConfig()) {
            host = "test.gamehost.example";
        } else if (TextUtils.isEmpty(host) && params != null && params.contains("ZEUS_HOST")) {
            host = params.getString("ZEUS_HOST");
        }
        return host;
    }

    public static String getGameOrientation() {
        if (params != null && params.contains("GAME_ORIENTATION")) {
            return params.getString("GAME_ORIENTATION");
        }
        return null;
    }

    public static String getGamePublisher() {
        if (params != null && params.contains("ZEUS_GAME_PUBLISHER")) {
            return params.getString("ZEUS_GAME_PUBLISHER");
        }
        return null;
    }

    /**
     * The four agreement URL getters return "" when the key is absent, while the orientation,
     * publisher and custom-param getters return null.
     */
    public static String getUserProtocolUrl() {
        if (params != null && params.contains("ZEUS_USER_PROTOCOL_URL")) {
            return params.getString("ZEUS_USER_PROTOCOL_URL");
        }
        return "";
    }

    public static String getPrivacyPolicyUrl() {
        if (params != null && params.contains("ZEUS_PRIVACY_POLICY_URL")) {
            return params.getString("ZEUS_PRIVACY_POLICY_URL");
        }
        return "";
    }

    public static String getChildUserProtocolUrl() {
        if (params != null && params.contains("ZEUS_CHILD_USER_PROTOCOL_URL")) {
            return params.getString("ZEUS_CHILD_USER_PROTOCOL_URL");
        }
        return "";
    }

    public static String getChildPrivacyPolicyUrl() {
        if (params != null && params.contains("ZEUS_CHILD_PRIVACY_POLICY_URL")) {
            return params.getString("ZEUS_CHILD_PRIVACY_POLICY_URL");
        }
        return "";
    }

    public static String getDevCustomParam() {
        if (params != null && params.contains("ZEUS_DEV_CUSTOM_PARAM")) {
            return params.getString("ZEUS_DEV_CUSTOM_PARAM");
        }
        return null;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Counts as offline unless the manifest value is "false" in any letter case; a missing or
     * empty value also counts as offline.
     */
    public static boolean isOfflineGame(Context context) {
        String isOfflineGame = getMetaString(context, "is_offline_game");
        if (!TextUtils.isEmpty(isOfflineGame)) {
            return !"false".equalsIgnoreCase(isOfflineGame);
        }
        return true;
    }

    /**
     * Compares case-sensitively, like init's check of the same key, so "TRUE" leaves ads off,
     * unlike isExtraAuth and isServerOrder, which ignore case.
     */
    public static boolean isAdEnabled() {
        if (params != null && params.contains("ZEUS_SDK_ADD_AD")) {
            return "true".equals(params.getString("ZEUS_SDK_ADD_AD"));
        }
        return false;
    }

    public static boolean isSelfAdEnabled() {
        if (params != null && params.contains("ZEUS_SDK_ADD_SELF_AD")) {
            return "true".equals(params.getString("ZEUS_SDK_ADD_SELF_AD"));
        }
        return false;
    }

    public static boolean isPushEnabled() {
        if (params != null && params.contains("ZEUS_SDK_ADD_PUSH")) {
            return "true".equals(params.getString("ZEUS_SDK_ADD_PUSH"));
        }
        return false;
    }

    public static boolean isNoDeveloperConfig() {
        return noDeveloperConfig;
    }

    public static boolean isExtraAuth() {
        if (params != null && params.contains("ZEUS_SDK_EXTRA_AUTH")) {
            return "true".equalsIgnoreCase(params.getString("ZEUS_SDK_EXTRA_AUTH"));
        }
        return false;
    }

    public static boolean isServerOrder() {
        if (params != null && params.contains("ZEUS_SDK_SERVER_ORDER")) {
            return "true".equalsIgnoreCase(params.getString("ZEUS_SDK_SERVER_ORDER"));
        }
        return false;
    }

    public static boolean isAccountLogin() {
        if (params != null && params.contains("ZEUS_SDK_ACCOUNT_LOGIN")) {
            return "true".equals(params.getString("ZEUS_SDK_ACCOUNT_LOGIN"));
        }
        return false;
    }
}
