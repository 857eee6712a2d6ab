/*
 * Forwards Fresco bitmap results to ImageCallback.onBitmapReady, passing the bitmap on success and
 * null on failure.
 */
package com.velbeno.image;

import android.graphics.Bitmap;

public final class CallbackBitmapSubscriber extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
    final ImageCallback callback;

    public CallbackBitmapSubscriber(ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onNewResultImpl(Bitmap bitmap) {
        // callback is dereferenced without a check, so a null callback throws here.
        callback.onBitmapReady(bitmap);
    }

    @Override
    protected final void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        callback.onBitmapReady(null);
    }
}
