/*
 * Holds the mini program page that a shared video opens, read from the json key sharePathVideo.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The mini program pages shares open.
 */
public class SmallAppConfig implements Serializable {
    private static final long serialVersionUID = 2664460881414107648L;

    /**
     * Stays null when the json has no sharePathVideo key.
     */
    @SerializedName("sharePathVideo")
    public SmallAppPathInfo mSharePathVideo;
}
