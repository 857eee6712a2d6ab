package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The comment as the server stored it: its id, text and time.
 */
public class AddCommentResponse implements Serializable {
    private static final long serialVersionUID = 2931538954907641047L;

    @SerializedName("commentId")
    public String mId;

    @SerializedName("content")
    public String mContent;

    @SerializedName("timestamp")
    public long mCreated;
}
