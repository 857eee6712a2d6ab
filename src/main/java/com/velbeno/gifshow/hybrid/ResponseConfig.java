/*
 * Gson-mapped per-file response settings for a hybrid package, keyed by HTTP-style field names;
 * ResponseFactory copies them into the WebView response in place of extension-based defaults.
 */
package com.velbeno.gifshow.hybrid;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseConfig implements Serializable {
    private static final long serialVersionUID = -6707301670968729486L;

    /**
     * Defaults to 0 when "Status" is absent, and buildResponse then answers 200.
     */
    @com.google.gson.annotations.SerializedName("Status")
    public int mCode;

    /**
     * An empty or missing phrase is replaced by OK.
     */
    @com.google.gson.annotations.SerializedName("X-Reason-Phrase")
    public String mReason;

    @com.google.gson.annotations.SerializedName("Content-Type")
    public String mContentType;

    @com.google.gson.annotations.SerializedName("Content-Encoding")
    public String mEncoding;

    @com.google.gson.annotations.SerializedName("headers")
    public HashMap<String, String> mHeaders;
}
