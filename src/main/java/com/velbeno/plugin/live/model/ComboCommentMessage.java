package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * The same comment sent many times in a row, shown once with its count.
 */
public class ComboCommentMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    @SerializedName("comboCount")
    public int mComboCount;

    /**
     * When this combo's bubble started floating (elapsed realtime); set on screen, never sent.
     */
    public transient long mFloatStartTime;
}
