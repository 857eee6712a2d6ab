/*
 * Gson-mapped result with an integer code, a title, the webUrl string and an untyped JSON tree.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaoPassResponse implements Serializable {

    private static final long serialVersionUID = 927337621999174204L;

    @SerializedName("result")
    public int mResult;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("webUrl")
    public String mPlaceholder;

    public com.google.gson.JsonElement mPassThroughData;
}
