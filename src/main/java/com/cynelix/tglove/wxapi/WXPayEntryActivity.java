/*
 * Receives WeChat's pay response. onCreate and onNewIntent hand the incoming intent to an SDK
 * handler built with the app id that WxPay stored when it sent the request. onResp reports errCode
 * 0 as success and any other code as a failure with an empty message, using the listener kept in
 * WxPay. It then finishes the page.
 */
package com.cynelix.tglove.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynelix.tglove.wxpay.WxPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this page with the pay result (the SDK requires this name and package).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on WxPay.sendPayReq having already run in this process, since that is where the
        // app id is stored.
        api = WXAPIFactory.createWXAPI(this, WxPay.getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this existing instance receives a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WxPay.OnWxPayListener listener = WxPay.getListener();
        if (listener != null) {
            // errCode 0 is the SDK's success code; cancel and error codes both go to onFailed
            // without a message.
            if (resp.errCode == 0) {
                listener.onSuccess();
            } else {
                listener.onFailed("");
            }
        }
        // Finishes even when no listener is registered, so this content-less page never stays on
        // the stack.
        finish();
    }
}
