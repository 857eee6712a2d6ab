package com.velbeno.gifshow.image.tools;

/**
 * Avatar sizes in pixels: the size a head image is requested, resized and cached at.
 */
public enum HeadImageSize {
    SMALL(80), MIDDLE(160), BIG(320);

    private final int mSize;

    HeadImageSize(int size) {
        mSize = size;
    }

    public int getSize() {
        return mSize;
    }
}
