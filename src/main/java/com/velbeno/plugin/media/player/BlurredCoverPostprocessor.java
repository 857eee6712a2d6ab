/*
 * Fresco postprocessor that turns a decoded cover into a small blurred thumbnail. It copies the
 * whole image, or a centered square of it, into a new bitmap 30% of the screen wide with the
 * photo's display aspect ratio, blurs that bitmap in place and paints a fixed color over it.
 * Results are cached under a key built only from the photo id, so every request for the same photo
 * shares one blurred bitmap.
 */
package com.velbeno.plugin.media.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.media.util.QEffect;
import com.velbeno.gifshow.util.DimenUtils;

public final class BlurredCoverPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {
    private QPhoto photo;

    public BlurredCoverPostprocessor(QPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final com.facebook.common.references.CloseableReference<Bitmap> process(Bitmap bitmap, com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory bitmapFactory) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Target size comes from the screen, not the source: on a 1080-pixel-wide screen the width
        // is 324, and a display ratio of 0.75 gives a height of 432.
        int targetWidth = (int) (DimenUtils.getScreenWidth() * 0.3f);
        int targetHeight = (int) (targetWidth / photo.getDetailDisplayAspectRatio());


        // The factory's reference is owned here and closed in the finally block below, after a
        // clone has been handed to the caller.
        com.facebook.common.references.CloseableReference<Bitmap> result = bitmapFactory.createBitmap(targetWidth, targetHeight);
        Bitmap bitmapToReturn = result.get();
        bitmapToReturn.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(bitmapToReturn);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        try {
            Rect sourceRect = new Rect();

            // When display and real ratios differ, a centered square with side equal to the shorter edge
            // is cropped; a 1280x720 source gives (280, 0, 1000, 720).
            if (photo.getDetailDisplayAspectRatio() != photo.getDetailRealAspectRatio()){
                int side = Math.min(width, height);
                sourceRect.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
            } else {
                sourceRect.set(0, 0, width, height);
            }

            // The source rectangle is scaled to fill the whole target, so its proportions are
            // stretched to the target's.
            canvas.drawBitmap(bitmap, sourceRect, new Rect(0, 0, targetWidth, targetHeight), null);


            QEffect.applyBlur(bitmapToReturn, 0, 0, targetWidth, targetHeight, 0, 60);

            canvas.drawColor(855638016);
        } catch (Throwable e) {
            // If cropping, drawing or blurring throws, the bitmap is filled with a flat fixed
            // color instead, so a placeholder is still returned.
            canvas.drawColor(-7697266);
        }
        try {
            return com.facebook.common.references.CloseableReference.cloneOrNull(result);
        } finally {
            com.facebook.common.references.CloseableReference.closeSafely(result);
        }
    }

    @Override
    public final com.facebook.cache.common.CacheKey getPostprocessorCacheKey() {
        // The key ignores screen size, so one cached result is reused for a photo even if the
        // target size would differ.
        return new com.facebook.cache.common.SimpleCacheKey("photo_blur_cover_" + photo.getPhotoId());
    }

}
