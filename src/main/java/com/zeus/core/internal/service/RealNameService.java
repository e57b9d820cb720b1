/*
 * Sends three server requests: real-name verification, CD key use and order creation. verify and
 * useCdKey build their JSON bodies here, while createOrder passes its body through unchanged. post
 * queues every request on ListenerHub's single thread, so requests go out one at a time in the
 * order submitted. Callbacks therefore run on that thread, not on the main thread. A network or
 * parse failure gives onFailed(-1, message); otherwise the answer's code picks between onSuccess
 * with the converted data and onFailed with the server's code and msg.
 */
package com.zeus.core.internal.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.config.SdkConfig;
import com.zeus.core.internal.thread.ListenerHub;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The client of the SDK's server. Each request is a JSON POST on ListenerHub's thread; the answer
 * is {"code":0,"msg":...,"data":...}, where code 0 gives onSuccess(data).
 */
public class RealNameService {
    private static final String TAG = "com.zeus.core.service";

    /**
     * The body carries the fields name and idNumber; the data of a code-0 answer arrives converted
     * to Integer.
     */
    public static void verify(String name, String idNumber, Callback<Integer> callback) {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("idNumber", idNumber);
        post("/yunsdk/realname/verify", body.toJSONString(), Integer.class, callback);
    }

    public static void useCdKey(String cdKey, String cpUserId, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("cdKey", cdKey);
        body.put("cpUserId", cpUserId);
        post("/yunsdk/cdkey/use", body.toJSONString(), String.class, callback);
    }

    /**
     * json is sent exactly as given, and the data of a code-0 answer arrives as a String.
     */
    public static void createOrder(String json, RequestCallback callback) {
        post("/yunsdk/order/create", json, String.class, callback);
    }

    private static <T> void post(final String path, final String body, final Class<T> dataType,
                                 final Callback<? super T> callback) {
        ListenerHub.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream out = null;
                InputStream in = null;
                JSONObject answer;
                try {
                    connection = (HttpURLConnection) new URL("http://" + SdkConfig.getHost() + path).openConnection();
                    connection.setRequestMethod("POST");
                    // Ten seconds to connect and ten seconds for each read; a timeout lands in the
                    // catch and gives onFailed(-1, ...).
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    out = connection.getOutputStream();
                    // Encoded as UTF-8 to match the charset declared in Content-Type.
                    out.write(body.getBytes("UTF-8"));
                    out.flush();
                    in = connection.getInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    // Reads in 1024-byte chunks until end of stream, so the whole answer is
                    // buffered before it is parsed.
                    for (int len; (len = in.read(bytes)) != -1; ) {
                        buffer.write(bytes, 0, len);
                    }
                    answer = JSON.parseObject(new String(buffer.toByteArray(), "UTF-8"));
                } catch (Exception e) {
                    LogUtils.e(TAG, "[request failed] " + path, e);
                    // String.valueOf turns a null exception message into the text "null".
                    callback.onFailed(-1, String.valueOf(e.getMessage()));
                    // The return inside try still runs finally, so a failed request is cleaned up
                    // as well.
                    return;
                } finally {
                    // IoUtils.close skips streams still null when an early step failed.
                    IoUtils.close(out);
                    IoUtils.close(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Runs after cleanup and outside the try, so an exception thrown by the callback
                // is not reported as a request failure.
                int code = answer.getIntValue("code");
                if (code == 0) {
                    // data is converted to dataType: Integer for verify, String for useCdKey and
                    // createOrder.
                    callback.onSuccess(answer.getObject("data", dataType));
                } else {
                    callback.onFailed(code, answer.getString("msg"));
                }
            }
        });
    }
}
