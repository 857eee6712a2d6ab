/*
 * Fetches a decoded image through Fresco's image pipeline and delivers it to an ImageCallback as a
 * Drawable on the main thread. load subscribes a BitmapDataSubscriber, delivering on AsyncTask's
 * thread pool on Honeycomb and later, and on the delivering thread otherwise. For a static image
 * the subscriber wraps a rescaled copy of its bitmap. For an animated image it wraps its first
 * frame rendered into a half-size bitmap. Failure posts a null drawable. The pipeline's image
 * reference is closed in a finally block after the drawable is built.
 */
package com.velbeno.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;

public final class BitmapLoader {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void load(ImageRequest request, ImageCallback callback) {
        final com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource =
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, null);

        dataSource.subscribe(new BitmapDataSubscriber(callback),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? AsyncTask.THREAD_POOL_EXECUTOR : new Executor() {
                    @Override
                    public final void execute(@android.support.annotation.NonNull Runnable r) {
                        r.run();
                    }
                });
    }

    /**
     * Copies the bitmap one pixel larger in each side, without filtering. If that throws, for
     * example when memory runs out, it falls back to half size, so 100x80 becomes 101x81, or
     * 50x40.
     */
    static Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap result;
        try {
            result = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() + 1,
                    bitmap.getHeight() + 1,
                    false);
        } catch (Throwable e) {
            result = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() / 2,
                    bitmap.getHeight() / 2,
                    false);
        }
        return result;
    }

    // Halves the size until the allocation succeeds; null once a side is 1 or less.
    static Bitmap createBitmapWithFallback(int requestWidth, int requestHeight) {
        while (true) {
            try {
                // For example, a failing 5x3 request is retried as 2x1, which returns null because
                // the height is not above 1.
                return requestWidth > 1 && requestHeight > 1
                        ? Bitmap.createBitmap(requestWidth, requestHeight, Bitmap.Config.ARGB_8888) : null;
            } catch (Throwable e) {
                requestWidth /= 2;
                requestHeight /= 2;
            }
        }
    }

    static final class BitmapDataSubscriber extends com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
        final ImageCallback callback;
        /**
         * Bound to the main looper, so callback calls run on the UI thread whatever executor
         * delivered the result.
         */
        final Handler handler = new Handler(Looper.getMainLooper());

        BitmapDataSubscriber(ImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onCancellation(final com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            // On cancellation the callback is never told. The data source is closed on the main
            // thread, but only when a callback is set.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        dataSource.close();
                    }
                }
            });
        }

        @Override
        protected final void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            // Intermediate results are ignored, and only a finished data source that holds a
            // result is handled.
            if (dataSource.isFinished() && dataSource.hasResult()) {
                final com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> closeableImage = dataSource.getResult();
                try {
                    // Throws if the reference is already closed; the finally block still runs
                    // closeSafely.
                    Preconditions.checkState(com.facebook.common.references.CloseableReference.isValid(closeableImage));
                    final com.facebook.imagepipeline.image.CloseableImage image = closeableImage.get();
                    final Drawable drawable;
                    if (image instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
                        // The copy always differs in size by a pixel, so it is a new bitmap and
                        // stays usable after the reference is closed below.
                        drawable = new BitmapDrawable(scaleBitmap(((com.facebook.imagepipeline.image.CloseableStaticBitmap) image).getUnderlyingBitmap()));
                    } else if (image instanceof com.facebook.imagepipeline.image.CloseableAnimatedImage) {
                        final com.facebook.imagepipeline.image.CloseableAnimatedImage animatedImage = (com.facebook.imagepipeline.image.CloseableAnimatedImage) image;

                        com.facebook.imagepipeline.animated.base.AnimatedImageFrame frame = animatedImage.getImage().getFrame(0);
                        // The first frame is rendered at half the image size, so 400x300 gives
                        // 200x150. If allocation gives up, bitmap is null and the drawable wraps
                        // null.
                        Bitmap bitmap = createBitmapWithFallback(animatedImage.getWidth() / 2, animatedImage.getHeight() / 2);
                        if (bitmap != null) {
                            // Clears the bitmap to fully transparent before rendering so no
                            // earlier pixel data shows through.
                            bitmap.eraseColor(0);
                            frame.renderFrame(bitmap.getWidth(), bitmap.getHeight(), bitmap);
                        }
                        // Disposed whether or not a bitmap was available to render into.
                        frame.dispose();
                        drawable = new BitmapDrawable(bitmap);
                    } else {
                        throw new UnsupportedOperationException("Unrecognized image class: " + image);
                    }
                    // Posting at the front of the queue puts delivery ahead of messages already
                    // waiting on the main thread.
                    handler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public final void run() {
                            if (callback != null) {
                                callback.onDrawableReady(drawable);
                            }
                        }
                    });
                } finally {
                    com.facebook.common.references.CloseableReference.closeSafely(closeableImage);
                }
            }
        }

        @Override
        protected final void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            // Failure is reported as a null drawable on the main thread.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onDrawableReady(null);
                    }
                }
            });
        }
    }
}
