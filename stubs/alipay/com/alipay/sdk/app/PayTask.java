/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK and the Alipay app are not
 * here). pay answers as the SDK does, "resultStatus={<code>};memo={};result={...}", with 6001
 * (cancelled by the user) unless a test's own call to setResultStatus sets another code, such as
 * 9000 (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * It shows and sends nothing and ignores isShowPayLoading, unlike the SDK.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        String result = "9000".equals(resultStatus) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + resultStatus + "};memo={};result={" + result + "}";
    }

    /** For tests: the status code that the next payments are answered with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** For tests: the order string paid last, or null. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
