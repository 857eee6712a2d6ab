package com.webank.facelight.tools;

/**
 * Facts of the current verification (the order, the person, the SDK build, the device), for the
 * SDK's report.
 */
public final class FaceVerifyInfo {
    private static final FaceVerifyInfo INSTANCE = new FaceVerifyInfo();
    public String previewSize;
    public String idNo;
    public String agreementNo;
    public String sdkVersion;
    /** The device's available memory when the verification was set up, in MB. */
    public long startMemoryMb;

    private FaceVerifyInfo() {
    }

    public static FaceVerifyInfo getInstance() {
        return INSTANCE;
    }
}
