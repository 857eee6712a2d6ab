package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A key the payment requests are encrypted with.
 */
public class PayEncryptKeyResponse implements Serializable {
    private static final long serialVersionUID = 4482751046591364526L;

    @SerializedName("key")
    public String mKey;
}
