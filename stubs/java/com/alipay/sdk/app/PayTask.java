// Stand-in for Alipay's PayTask (billing stand-in: the served SDK calls Alipay's servers): answers unpaid unless a test says otherwise
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String sStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and showLoading and sends nothing, unlike Alipay's PayTask, which submits
     * the order to Alipay.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status = sStatus;
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "") + "};result={"
                + ("9000".equals(status) ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "") + "}";
    }

    /** Tests only: the resultStatus the following pay() calls answer ("6001" restores unpaid). */
    public static void setTestResult(String resultStatus) {
        sStatus = resultStatus;
    }
}
