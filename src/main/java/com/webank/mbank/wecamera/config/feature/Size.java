/*
 * A plain width and height value with equality by both fields, used as a map or set key through
 * equals and hashCode.
 */
package com.webank.mbank.wecamera.config.feature;

/**
 * A width and height in pixels (preview sizes, fps and zoom ranges).
 */
public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int area() {
        return width * height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: 1920x1080 gives 1920 * 31 + 1080 = 60600. Different sizes can share
        // a hash, as 0x31 and 1x0 both give 31, which equals then tells apart.
        return width * 31 + height;
    }

    @Override
    public final String toString() {
        return "Size{width=" + width + ", height=" + height + "}";
    }
}
