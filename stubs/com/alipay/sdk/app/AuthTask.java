package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Alipay SDK's AuthTask (no registry serves the SDK). authV2() answers 6001
 * (cancelled, nothing authorised) unless a test's own call to {@link #setAuthorised} gives the
 * user and open id to authorise as.
 */
public class AuthTask {
    private static volatile String sUserId;
    private static volatile String sOpenId;

    private final Activity mActivity;

    public AuthTask(Activity activity) {
        mActivity = activity;
    }

    public static void setAuthorised(String userId, String openId) {
        sUserId = userId;
        sOpenId = openId;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        String userId = sUserId;
        if (userId == null) {
            answer.put("resultStatus", "6001");
            answer.put("memo", "cancelled");
            answer.put("result", "");
        } else {
            answer.put("resultStatus", "9000");
            answer.put("memo", "");
            answer.put("result", "success=true&result_code=200&auth_code=" + Integer.toHexString(authInfo.hashCode())
                + "&user_id=" + userId + "&alipay_open_id=" + sOpenId);
        }
        return answer;
    }
}
