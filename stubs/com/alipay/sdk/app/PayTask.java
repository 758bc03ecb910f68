/*
 * Stand-in for the Alipay SDK's PayTask, which no registry here serves. It pays nothing: every
 * pay answers in the SDK's result form with resultStatus 6001 (the payer left), unless a test
 * has called setNextResultStatus, which holds for the next pay alone.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String USER_CANCEL = "6001";

    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = nextResultStatus != null ? nextResultStatus : USER_CANCEL;
        nextResultStatus = null;
        return "resultStatus={" + status + "};memo={};result={}";
    }

    public static void setNextResultStatus(String status) {
        nextResultStatus = status;
    }
}
