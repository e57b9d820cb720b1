/*
 * Resolves a channel name for the SDK, first from an in-memory map and then from the persistent
 * cache, and builds such maps from one encrypted asset. The asset is read as UTF-8 text, decrypted
 * with the SDK's TYPE_B key, Base64-decoded and parsed as a flat JSON object of string pairs.
 * getChannel keeps its result in a static field, so the first non-empty name it finds is reused by
 * every later call. registerListener adds a new ChannelListener instance to the shared
 * ListenerHub.
 */
package com.zeus.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.KeyType;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.internal.thread.ListenerHub;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ChannelConfig {
    /**
     * Package-visible lookup table read by getChannel; loadChannelMap returns a map but does not
     * assign this field itself.
     */
    static Map<String, String> channelMap;
    /**
     * Once non-empty, it is returned as is by every later getChannel call, whatever key is passed.
     */
    static String channelName;

    public static String getChannel(String key) {
        if (TextUtils.isEmpty(channelName)) {
            if (channelMap != null) {
                // A key missing from the map leaves the name null, which sends control to the
                // cache fallback below.
                channelName = channelMap.get(key);
            }
            if (TextUtils.isEmpty(channelName)) {
                channelName = ZeusCache.getInstance().getString("core_iapppay_extra_channel_name");
            }
        }
        return channelName;
    }

    static Map<String, String> loadChannelMap(Context context, String fileName) {
        Map<String, String> channelMap = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        // Only this one asset name is accepted; any other name, an empty name or a null context
        // skips loading and returns null.
        if (context != null && !TextUtils.isEmpty(fileName) && "ares_iapppay_channel_id.properties".equals(fileName)) {
            try {
                inputStream = context.getAssets().open(fileName);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byteArrayOutputStream.flush();
                String channelStr = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                if (!TextUtils.isEmpty(channelStr)) {
                    String property = ZeusSDK.getInstance().decryption(channelStr, KeyType.TYPE_B);
                    byte[] channelSet = Base64Utils.decode(property);
                    String channelSetStr = new String(channelSet, "UTF-8");
                    if (!TextUtils.isEmpty(channelSetStr)) {
                        JSONObject channelObj = JSON.parseObject(channelSetStr);
                        if (channelObj != null) {
                            channelMap = new HashMap<>();
                            for (Map.Entry<String, Object> entry : channelObj.entrySet()) {
                                String key = entry.getKey();
                                // A non-string JSON value makes this cast throw, and the catch
                                // then discards the whole map.
                                String value = (String) entry.getValue();
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    channelMap.put(key, value);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, even after some entries were added, yields null rather than a
                // partial map.
                channelMap = null;
            } finally {
                IoUtils.close(byteArrayOutputStream);
                IoUtils.close(inputStream);
            }
        }
        return channelMap;
    }

    public static void registerListener() {
        ListenerHub.getInstance().register(new ChannelListener());
    }

}
