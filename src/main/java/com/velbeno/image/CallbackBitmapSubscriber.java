package com.velbeno.image;

import android.graphics.Bitmap;

/**
 * Forwards results straight to the callback on the subscriber's thread, with null on failure. The
 * callback must not be null, since it is not checked.
 */
public final class CallbackBitmapSubscriber extends com.facebook.imagepipeline.c.b {
    final ImageCallback callback;

    public CallbackBitmapSubscriber(ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void a(Bitmap bitmap) {
        callback.onBitmapReady(bitmap);
    }

    @Override
    protected final void e(com.facebook.datasource.b<com.facebook.common.references.a<com.facebook.imagepipeline.e.c>> dataSource) {
        callback.onBitmapReady(null);
    }
}
