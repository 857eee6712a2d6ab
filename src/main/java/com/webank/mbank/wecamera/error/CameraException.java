package com.webank.mbank.wecamera.error;

/**
 * A camera failure with its code (1 open failed, 3 no permission, 11 configure failed, 21 preview
 * failed).
 */
public final class CameraException extends RuntimeException {
    public static final int OPEN_FAILED = 1;
    public static final int NO_PERMISSION = 3;
    public static final int CONFIG_FAILED = 11;
    public static final int PREVIEW_FAILED = 21;
    private final int mCode;

    public CameraException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public final int code() {
        return mCode;
    }

    public final String message() {
        return getMessage();
    }
}
