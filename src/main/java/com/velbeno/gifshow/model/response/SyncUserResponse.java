/*
 * Gson-mapped pair of phone and email strings; either stays null when its key is absent.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyncUserResponse implements Serializable {
    private static final long serialVersionUID = -8042193136117399203L;

    @SerializedName("phone")
    public String mPhone;

    @SerializedName("email")
    public String mEmail;
}
