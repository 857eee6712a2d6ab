package com.kwai.logger.utils;

/**
 * Constants of the log SDK.
 */
public final class KwaiLogConstant {
    private KwaiLogConstant() {
    }

    /**
     * Why an upload did not happen, as the upload callback is told.
     */
    public enum Error {
        NOT_INIT(-1, "log service is not ready"),
        FREQUENCE_EXCEED(-2, "an upload is already running"),
        NO_NETWORK(-3, "no network, or the log is too big for a mobile network"),
        ZIP_FOLDER(-4, "could not zip the log folder"),
        UPLOAD_FAIL(-5, "upload failed");

        private final int mErrCode;
        private final String mErrMsg;

        Error(int errCode, String errMsg) {
            mErrCode = errCode;
            mErrMsg = errMsg;
        }

        public int getErrCode() {
            return mErrCode;
        }

        public String getErrMsg() {
            return mErrMsg;
        }
    }
}
