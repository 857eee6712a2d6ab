package com.velbeno.gifshow.upload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token the server grants for one common file upload; the upload call sends it back.
 */
public class DebugFileUploadTokenResponse implements Serializable {
    private static final long serialVersionUID = 3318547001927306158L;

    @SerializedName("uploadToken")
    public String mUploadToken;
}
