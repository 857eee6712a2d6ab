package com.webank.facelight.tools;

/**
 * Device facts of the current verification, for the SDK's report.
 */
public final class FaceVerifyInfo {
    private static final FaceVerifyInfo INSTANCE = new FaceVerifyInfo();
    public String previewSize;

    private FaceVerifyInfo() {
    }

    public static FaceVerifyInfo getInstance() {
        return INSTANCE;
    }
}
