package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the free traffic card was activated by text message, as handed to the web page that asked.
 */
public class KcardActiveState implements Serializable {
    private static final long serialVersionUID = 2404984271142950448L;

    @SerializedName("activated")
    public boolean mActivated;

    @SerializedName("message")
    public String mMessage;
}
