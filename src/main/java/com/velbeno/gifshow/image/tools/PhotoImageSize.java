/*
 * Defines three display-size buckets as fractions of the screen width and derives target pixel
 * sizes for images from them. Widths are the screen fraction capped at the image's own width, so
 * images are not scaled up. Heights scale that width by a height-to-width ratio, truncated to an
 * int. The QPhoto overloads use screen sizes captured when the enum constants are created, while
 * getWidth(int) reads the screen width on each call.
 */
package com.velbeno.gifshow.image.tools;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.UiUtils;

public enum  PhotoImageSize {
    LARGE(1.0F), MIDDLE(0.5F), SMALL(0.33333334F);

    private final float mRatio;
    /**
     * Both values are captured once at enum initialisation, and getScreenWidth chooses between
     * them by the current orientation.
     */
    private int mScreenWidth;
    private int mScreenHeight;


    PhotoImageSize(float ratio) {
        mRatio = ratio;
        mScreenWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
        mScreenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
    }

    public final int getWidth(int imageWidth) {
        int targetWidth = (int) (mRatio * UiUtils.getScreenWidth(GifshowApplication.getAppContext()));
        return Math.min(targetWidth, imageWidth);
    }

    public final int getWidth(QPhoto photo) {
        int targetWidth = (int) (mRatio * getScreenWidth());
        // Example: SMALL on a 1080-pixel screen gives (int)(0.33333334*1080) = 360, which is then
        // capped at the photo's width.
        return Math.min(targetWidth, photo.getWidth());
    }

    public final int getHeight(QPhoto photo) {
        // The ratio is applied to the capped width from getWidth(photo), so the photo's aspect
        // ratio is kept.
        final float heightWidthRatio = photo.getHeight() / ((float) photo.getWidth());
        return getHeight(photo, heightWidthRatio);
    }

    public final int getHeight(int imageWidth, int imageHeight) {
        final int target = getWidth(imageWidth);
        final float heightWidthRatio = imageHeight / ((float) imageWidth);
        return getHeight(target, heightWidthRatio);
    }

    public final int getHeight(QPhoto photo, float sizeRatio) {
        final int width = getWidth(photo);
        return (int) (width * sizeRatio);
    }

    public final int getHeight(int width, float sizeRatio) {
        return (int) (width * sizeRatio);
    }

    private int getScreenWidth() {
        // In landscape the stored screen height serves as the width.
        return !GifshowApplication.isLandscape() ? mScreenWidth : mScreenHeight;
    }


}
