package com.velbeno.gifshow.account.kwaitoken;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A share token made for one share (rest/n/tokenShare/token): the message to paste into the other
 * app and the line telling how to get this app.
 */
public class TokenModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("shareMessage")
    public String mShareMessage;

    @SerializedName("downloadMessage")
    public String mDownloadMessage;
}
