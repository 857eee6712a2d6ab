package com.velbeno.video.proxy.tools;

import java.io.IOException;

/** The CDN answered a download with an HTTP error status. */
public class ProxyHttpException extends IOException {
    public final int mResponseCode;

    public ProxyHttpException(int statusCode) {
        super("HTTP status " + statusCode);
        this.mResponseCode = statusCode;
    }
}
