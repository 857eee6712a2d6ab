package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account's security settings: whether logins need a trusted device.
 */
public class AccountSecurityStatusResponse implements Serializable {
    private static final long serialVersionUID = 1875106283290351208L;

    @SerializedName("trustDeviceOn")
    public boolean mTrustDeviceOn;
}
