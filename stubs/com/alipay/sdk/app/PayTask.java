package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stands in for the Alipay SDK's PayTask (no registry serves the SDK). pay() answers in Alipay's
 * form "resultStatus={..};memo={..};result={..}" with the status set by {@link #setResultStatus};
 * it is 6001 (cancelled by the user, unpaid) unless a test's own call sets another.
 */
public class PayTask {
    private static volatile String sResultStatus = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        String status = sResultStatus;
        String memo = status.equals("9000") ? "paid" : status.equals("6001") ? "cancelled" : "failed";
        return "resultStatus={" + status + "};memo={" + memo + "};result={"
            + (status.equals("9000") ? orderInfo : "") + "}";
    }
}
