package com.velbeno.gifshow.util;

/**
 * Values the common file upload sends with its token request.
 */
public final class UploadUtils {

    private UploadUtils() {
    }

    /**
     * What a common upload carries; mType is the bizType the token request sends.
     */
    public enum CommonUploadBizType {
        APP_CRASH_LOG_FILE(1);

        public final int mType;

        CommonUploadBizType(int type) {
            mType = type;
        }
    }
}
