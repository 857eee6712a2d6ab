package com.webank.facelight.Request;

/**
 * Parameters every request of this verification carries, set as the app's plugin checks the input
 * and as the SDK logs in.
 */
public final class Param {
    public static String appId;
    public static String appVersion;
    public static String orderNo;
    public static String userName;
    public static String idType;
    public static String idNo;
    public static String userId;
    public static String nonce;
    public static String sign;
    // The liveness method the server checks: "lightDiff" (the reflection of the screen's colours).
    public static String liveType;
    // Camera rotation the liveness data was taken with: "90" or "270".
    public static String rotateTag;

    private Param() {
    }
}
