/*
 * Decides whether a failure is worth retrying. Socket timeouts, connection failures and protocol
 * errors always are, a ProxyHttpException only when its response code is in the 4xx range, and
 * anything else, including null, is not.
 */
package com.velbeno.gifshow.util.http;

import com.velbeno.video.proxy.tools.ProxyHttpException;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

public final class RetryPolicy {
    public static boolean isRetryable(Throwable throwable) {
        if (!(throwable instanceof SocketTimeoutException)) {
            if (!(throwable instanceof ConnectException)) {
                if (!(throwable instanceof ProtocolException)) {
                    if (throwable instanceof ProxyHttpException) {
                        // For example, 404 is retried, but 503 and 302 are not.
                        int responseCode = ((ProxyHttpException) throwable).mResponseCode;
                        return responseCode >= 400 && responseCode < 500;
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
