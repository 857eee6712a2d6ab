/*
 * Callback whose methods do nothing; subclasses can override onDrawableReady only, because
 * onBitmapReady is final.
 */
package com.velbeno.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class SimpleImageCallback implements ImageCallback {
    @Override
    public void onDrawableReady(Drawable drawable) {

    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {

    }
}
