package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A prompt to show once: its link and the time it was published.
 */
public class RenWoKanPromptInfo implements Serializable {
    private static final long serialVersionUID = 6771979095620194965L;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("time")
    public long mTime;
}
