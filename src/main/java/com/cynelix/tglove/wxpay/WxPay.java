/*
 * Parses server-supplied JSON pay parameters into a WeChat PayReq and sends it. Results arrive
 * later through WXPayEntryActivity, which reads the app id and listener kept in static fields
 * here. Callers construct an instance and then call sendPayReq. Each new instance replaces the
 * static listener, so only the latest payment's listener hears results.
 */
package com.cynelix.tglove.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends WeChat's pay request built from the server's pay params; WeChat answers through
 * WXPayEntryActivity, which reports to the listener kept here.
 */
public class WxPay {

    private static String appId;
    /**
     * Static so the separate entry activity can reach it; it keeps the caller's listener
     * referenced until a newer WxPay replaces it.
     */
    private static OnWxPayListener listener;

    private Activity activity;
    private String data;

    public WxPay(Activity activity, String data, OnWxPayListener listener) {
        this.activity = activity;
        this.data = data;
        WxPay.listener = listener;
    }

    public void sendPayReq() {
        PayReq req = new PayReq();
        try {
            // Each of the seven keys must be present; a missing key throws JSONException, and a
            // null data string is also caught, both ending in the parameter-error callback.
            JSONObject json = new JSONObject(data);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException | NullPointerException e) {
            listener.onFailed("支付参数错误");
            return;
        }
        // Stored only after parsing succeeds, so the entry activity builds its handler with the
        // same app id as the request.
        appId = req.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            listener.onFailed("未安装微信");
        } else if (!api.sendReq(req)) {
            listener.onFailed("微信支付调起失败");
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static OnWxPayListener getListener() {
        return listener;
    }

    public interface OnWxPayListener {
        void onSuccess();

        void onFailed(String message);
    }
}
