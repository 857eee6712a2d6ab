package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * A viewer's comment.
 */
public class CommentMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    /**
     * Text colour ("#rrggbb") for the landscape barrage; null uses the default colour.
     */
    @SerializedName("landscapeFontColor")
    public String mLandscapeFontColor;
}
