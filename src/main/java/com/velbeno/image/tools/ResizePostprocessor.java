/*
 * Fresco postprocessor that redraws a decoded bitmap at a target size. process works out the
 * destination size, either straight from the targets or by scaling the source by a single ratio.
 * It then draws the source through a scale matrix into a bitmap from the pipeline's factory and
 * returns a clone of that reference. The cache key includes the targets and the resize type, so
 * differently resized results are cached apart.
 */
package com.velbeno.image.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.facebook.cache.common.SimpleCacheKey;

public final class ResizePostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {
    private int targetWidth;
    private int targetHeight;
    private ResizeType resizeType;

    public ResizePostprocessor(int targetWidth, int targetHeight, ResizeType resizeType) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.resizeType = resizeType;
    }

    /**
     * USE_MAX_RATIO covers both targets, possibly exceeding one of them, USE_MIN_RATIO fits within
     * both, and KEEP_WIDTH_HEIGHT uses the exact targets and may stretch the image.
     */
    public enum ResizeType {
        USE_MAX_RATIO, USE_MIN_RATIO, KEEP_WIDTH_HEIGHT
    }

    @Override
    public final com.facebook.cache.common.CacheKey getPostprocessorCacheKey() {
        // For example, 200, 0 and USE_MIN_RATIO give the key "200x0_USE_MIN_RATIO".
        return new SimpleCacheKey(targetWidth + "x" + targetHeight + "_" + resizeType);
    }

    @Override
    public final com.facebook.common.references.CloseableReference<Bitmap> process(Bitmap sourceBitmap, com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory bitmapFactory) {
        int dstWidth;
        int dstHeight;
        if (resizeType == ResizeType.KEEP_WIDTH_HEIGHT) {
            dstWidth = targetWidth;
            dstHeight = targetHeight;
        } else {
            int srcWidth = sourceBitmap.getWidth();
            int srcHeight = sourceBitmap.getHeight();
            float widthRatio = 0;
            // A target of 0 or less leaves that side unconstrained, and its ratio stays 0.
            if (targetWidth > 0) {
                widthRatio = targetWidth * 1.f / srcWidth;
            }
            float heightRatio = 0;
            if (targetHeight > 0) {
                heightRatio = targetHeight * 1.f / srcHeight;
            }
            float ratio;
            // For example, a 400x200 source with 100x100 targets has ratios 0.25 and 0.5. MAX
            // picks 0.5 for 200x100, and MIN picks 0.25 for 100x50.
            if (widthRatio != 0 && heightRatio != 0) {
                if (resizeType == ResizeType.USE_MAX_RATIO) {
                    ratio = Math.max(widthRatio, heightRatio);
                } else {
                    ratio = Math.min(widthRatio, heightRatio);
                }
            } else if (widthRatio != 0) {
                ratio = widthRatio;
            } else if (heightRatio != 0){
                ratio = heightRatio;
            } else {
                throw new IllegalArgumentException("width and height can't all be null.");
            }
            // The cast truncates toward zero, so 333 * 0.5 gives 166.
            dstWidth = (int) (srcWidth * ratio);
            dstHeight = (int) (srcHeight * ratio);
        }

        final com.facebook.common.references.CloseableReference<Bitmap> ref =
                bitmapFactory.createBitmap(dstWidth, dstHeight, sourceBitmap.getConfig());
        final Bitmap destBitmap = ref.get();

        // The scale is recomputed from the integer sizes so the drawn source exactly fills the
        // destination.
        float scaleWidth = ((float) dstWidth) / sourceBitmap.getWidth();
        float scaleHeight = ((float) dstHeight) / sourceBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);

        Canvas canvas = new Canvas();
        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // A matrix holding only a scale keeps rectangles as rectangles, so anti-aliasing stays off
        // here.
        if (!matrix.rectStaysRect()) {
            paint.setAntiAlias(true);
        }
        destBitmap.setDensity(sourceBitmap.getDensity());
        destBitmap.setHasAlpha(sourceBitmap.hasAlpha());
        canvas.setBitmap(destBitmap);
        // Set after setBitmap, which resets the canvas matrix.
        canvas.concat(matrix);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        // Detaches the canvas so it no longer refers to the destination bitmap.
        canvas.setBitmap(null);
        try {
            // The caller gets its own clone, and the finally block closes the local reference, so
            // only the returned one stays open.
            return com.facebook.common.references.CloseableReference.cloneOrNull(ref);
        } finally {
            com.facebook.common.references.CloseableReference.closeSafely(ref);
        }
    }
}
