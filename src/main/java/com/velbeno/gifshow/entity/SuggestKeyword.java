package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Words search suggests for what was typed, and the search session.
 */
public class SuggestKeyword implements Serializable {
    private static final long serialVersionUID = 6125727511771096966L;

    @SerializedName("keywords")
    public List<String> mKeywords;

    @SerializedName("ussid")
    public String mUssid;
}
