package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The key that joins this app's user to the same user elsewhere.
 */
public class UnionKeyResponse implements Serializable {
    private static final long serialVersionUID = 1160813480901103481L;

    @SerializedName("uniKey")
    public String mUniKey;
}
