package com.velbeno.gifshow.model.config;

/**
 * Which client logs the server wants uploaded for diagnosis; getValue() is what the preferences
 * keep.
 */
public enum DiagnosisClientLogLevel {
    NONE(0),
    ERROR(1),
    ALL(2);

    private final int mValue;

    DiagnosisClientLogLevel(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    public static DiagnosisClientLogLevel valueOfInt(int value) {
        for (DiagnosisClientLogLevel level : values()) {
            if (level.mValue == value) {
                return level;
            }
        }
        return NONE;
    }
}
