package com.velbeno.plugin.live.model;

/**
 * What a live stream carries; the int is the play config's streamType.
 */
public enum StreamType {
    VIDEO(1),
    AUDIO(2);

    private final int mValue;

    StreamType(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }

    /**
     * Unknown values count as video.
     */
    public static StreamType fromInt(int value) {
        for (StreamType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return VIDEO;
    }
}
