package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A word search suggests as popular now; type 2 marks a rising one.
 */
public class SearchHotWordData implements Serializable {
    private static final long serialVersionUID = 5067301219738026915L;

    @SerializedName("hotWord")
    public String mHotWord;

    @SerializedName("hotWordType")
    public int mHotWordType;
}
