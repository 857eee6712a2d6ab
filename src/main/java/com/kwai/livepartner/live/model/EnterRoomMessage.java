/*
 * Live message for a viewer entering the room, adding a source number that Gson reads from the
 * JSON field named source.
 */
package com.kwai.livepartner.live.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.live.model.QLiveMessage;

/**
 * A viewer entered the live room.
 */
public class EnterRoomMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    @SerializedName("source")
    public int mSource;
}
