// Stand-in for Huawei Mobile Services' TokenResult (com.huawei.hms.support.api.push), which no public
// registry serves. The token itself reaches the app through PushReceiver.onToken.
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final int mStatusCode;

    public TokenResult(int statusCode) {
        this.mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
