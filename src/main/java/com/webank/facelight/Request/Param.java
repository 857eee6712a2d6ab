package com.webank.facelight.Request;

/**
 * Parameters every request of this verification carries, set by WbCloudFaceVerifySdk.initSdk.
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
    // Camera rotation the liveness data was taken with: "90" or "270".
    public static String rotateTag;

    private Param() {
    }
}
