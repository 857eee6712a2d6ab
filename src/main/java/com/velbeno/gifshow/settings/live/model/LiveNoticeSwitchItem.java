package com.velbeno.gifshow.settings.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message-notice switch of the push settings (type key, title, 1 on / 0 off).
 */
public class LiveNoticeSwitchItem implements Serializable {
    private static final long serialVersionUID = 5121302664893425503L;

    @SerializedName("type")
    public String key;

    @SerializedName("title")
    public String title;

    @SerializedName("status")
    public int value;

    public boolean isEnabled() {
        return value == 1;
    }
}
