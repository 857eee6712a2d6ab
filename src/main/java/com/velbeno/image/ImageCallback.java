/*
 * Receives a loaded image as either a Drawable or a Bitmap.
 */
package com.velbeno.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onDrawableReady(Drawable drawable);

    void onBitmapReady(Bitmap bitmap);
}
