// Stand-in for Huawei Mobile Services' ConnectionResult (com.huawei.hms.api), which no public
// registry serves: why a client could not connect.
package com.huawei.hms.api;

public class ConnectionResult {
    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
