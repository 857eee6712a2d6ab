package com.velbeno.gifshow.entity;

/**
 * The kinds of feed item; toInt() is the number the logs and QPhoto.getType() use.
 */
public enum PhotoType {
    VIDEO(1),
    IMAGE(2),
    LIVESTREAM(3);

    private final int mValue;

    PhotoType(int value) {
        this.mValue = value;
    }

    public int toInt() {
        return this.mValue;
    }

    public static PhotoType fromInt(int value) {
        for (PhotoType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }
}
