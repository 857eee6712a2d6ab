package com.velbeno.gifshow.freetraffic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The key the server hands out (rest/n/key/refresh/kcard) for encrypting free-traffic requests.
 */
public class EncryptKeyResponse implements Serializable {
    private static final long serialVersionUID = 8171964353208245321L;

    @SerializedName("key")
    public String mKey;
}
