/*
 * Sends an order to the server. It requires a stored login token, builds a flat parameter map from
 * PayParams and SDK settings, signs the map, adds the signature and serializes everything to JSON
 * for RealNameService.createOrder. The reply passes through OrderResponseCallback, carrying the
 * order ID read here, on to the caller.
 */
package com.zeus.pay.flow.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.account.AccountStorage;
import com.zeus.core.internal.service.RealNameService;
import com.zeus.core.internal.sign.SignUtils;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.PayParams;

import java.util.HashMap;
import java.util.Map;

public class ServerOrderClient {

    static final String TAG = "com.zeus.pay.order";

    public static void requestOrder(PayParams params, final Callback<OrderResult> callback) {
        // 检查login是否调用
        String token = AccountStorage.getToken(ZeusSDK.getInstance().getContext());
        // A missing token or signature ends the request with code -2 before anything is sent.
        if (TextUtils.isEmpty(token)) {
            LogUtils.e(TAG, "[order to server failed] token is null");
            callback.onFailed(-2, "[order to server failed] token is null");
            return;
        }

        // 检查sign是否成功
        String orderId = params.getOrderID();
        Map<String, String> map = new HashMap<String, String>();
        
        map.put("channelID", ZeusSDK.getInstance().getChannelId() + "");
        map.put("orderID", params.getOrderID());
        map.put("devOrderID", params.getDevOrderId());
        map.put("productID", params.getProductId());
        map.put("productName", params.getProductName());
        map.put("productDesc", params.getProductDesc());
        // 币币比例为100
        map.put("money", (params.getPrice() * 100 * params.getBuyNum()) + "");
        map.put("extension", params.getExtraMessage());
        map.put("signType", "md5");
        
        // The signature is computed before the "sign" entry is added, so it covers every other
        // field, including signType.
        String sign = SignUtils.sign(map);
        if (TextUtils.isEmpty(sign)) {
            LogUtils.e(TAG, "[order to server failed] sign is null");
            callback.onFailed(-2, "[order to server failed] sign is null");
            return;
        }

        // 加上小写的sign 并序列化
        sign = sign.toLowerCase();
        LogUtils.d(TAG, "[sign params] " + sign);
        map.put("sign", sign);
        
        JSONObject json = (JSONObject) JSON.toJSON(map);

        String msg = json.toString();
        LogUtils.d(TAG, "[order to server params] " + msg);
        
        // 发送订单
        RealNameService.createOrder(msg, new OrderResponseCallback(orderId, callback));
    }
}
