package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The queries search suggests in place of a mistyped one.
 */
public class CorrectQuery implements Serializable {
    private static final long serialVersionUID = 1648339402371066735L;

    @SerializedName("queryList")
    public List<String> mQueryList;

    @SerializedName("ussid")
    public String mUssid;
}
