/*
 * Crops a decoded bitmap to the aspect ratio of a target width and height, keeping the centre, as
 * a Fresco postprocessor. process keeps the source's full extent along one axis and trims equal
 * amounts from both ends of the other. It then copies that window into a new bitmap from the
 * supplied factory, in source pixels rather than scaled to the target size. The target size is
 * fixed at construction, and the caller of process owns the returned reference.
 */
package com.velbeno.gifshow.image.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

public final class CenterCropPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {

    /**
     * Only the ratio of these two values shapes the output; they never set its pixel size.
     */
    private int targetWidth;
    private int targetHeight;

    public CenterCropPostprocessor(final int width, final int height) {
        targetWidth = width;
        targetHeight = height;
    }

    @Override
    public final CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        int widthFromSource = sourceBitmap.getWidth();
        int heightFromSource = sourceBitmap.getHeight();
        // Cross-multiplies to compare aspect ratios without dividing. It is true when the source
        // is at least as tall, relative to its width, as the target, so the full width is kept and
        // the height is trimmed. Example: source 1000x2000 and target 100x100 give 100000 <=
        // 200000, so true.
        boolean isWidthFirstScale =
            targetHeight * widthFromSource <= targetWidth * heightFromSource;
        // Maps the kept axis onto the target; in the example 100/1000 = 0.1.
        float scale = isWidthFirstScale ? targetWidth / (float) widthFromSource
            : targetHeight / (float) heightFromSource;
        int x = 0;
        int y = 0;
        if (isWidthFirstScale) {
            // Top offset in source pixels is half the surplus height: (2000*0.1 - 100)*0.5/0.1 =
            // 500 in the example.
            y = Math.round((heightFromSource * scale - targetHeight) * .5f / scale);
        } else {
            x = Math.round((widthFromSource * scale - targetWidth) * .5f / scale);
        }
        int dstWidth;
        int dstHeight;
        // dstWidth and dstHeight hold the total source pixels trimmed on each axis, not an output
        // size; in the example dstHeight = (200 - 100)/0.1 = 1000.
        if (isWidthFirstScale) {
            dstWidth = 0;
            //noinspection SuspiciousNameCombination
            dstHeight = Math.round((heightFromSource * scale - targetHeight) / scale);
        } else {  //heightFromSource first
            //noinspection SuspiciousNameCombination
            dstWidth = Math.round((widthFromSource * scale - targetWidth) / scale);
            dstHeight = 0;
        }

        // The window left after trimming is 1000x1000 in the example, read from (0,500) to
        // (1000,1500).
        int resultWidth = widthFromSource - dstWidth;
        int resultHeight = heightFromSource - dstHeight;

        Bitmap source = sourceBitmap;

        // These checks throw before any bitmap is allocated if the crop window would be empty or
        // fall outside the source.
        Preconditions.checkNotNull(source, "Source bitmap cannot be null");
        Preconditions.checkArgument(x >= 0, "x must be >= 0");
        Preconditions.checkArgument(y >= 0, "y must be >= 0");
        Preconditions.checkArgument(resultWidth > 0 && resultHeight > 0);
        Preconditions.checkArgument(x + resultWidth <= source.getWidth(),
            "x + width must be <= bitmap.width()");
        Preconditions.checkArgument(y + resultHeight <= source.getHeight(),
            "y + height must be <= bitmap.height()");

        final Rect srcRect = new Rect(x, y, x + resultWidth, y + resultHeight);
        final RectF dstRect = new RectF(0f, 0f, resultWidth, resultHeight);

        // RGB_565 and ALPHA_8 are kept as they are; every other config, including ARGB_4444 and a
        // null config, becomes ARGB_8888.
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        Bitmap.Config config = source.getConfig();
        if (config != null) {
            switch (config) {
                case RGB_565:
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case ALPHA_8:
                    bitmapConfig = Bitmap.Config.ALPHA_8;
                    break;
                case ARGB_8888:
                    //noinspection deprecation
                case ARGB_4444:       // ARGB_4444 is deprecated.
                default:
                    bitmapConfig = Bitmap.Config.ARGB_8888;
                    break;
            }
        }
        boolean hasAlpha = source.hasAlpha();

        Preconditions.checkArgument(resultWidth > 0 && resultHeight > 0);
        // ret is the only reference to the new bitmap until it is cloned at the end.
        final CloseableReference<Bitmap> ret = bitmapFactory.createBitmap(resultWidth,
            resultHeight, bitmapConfig);
        Bitmap bitmap = ret.get();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.setHasAlpha(hasAlpha);
        }

        // An opaque ARGB_8888 target is filled with black first, so any pixel the draw does not
        // cover is black rather than whatever the new buffer held.
        if (bitmapConfig == Bitmap.Config.ARGB_8888 && !hasAlpha) {
            bitmap.eraseColor(Color.BLACK);
        }
        bitmap = ret.get();
        // Copies density, alpha and premultiplication from the source so the result is displayed
        // and blended the same way; the last two calls exist only on the API levels checked.
        bitmap.setDensity(source.getDensity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.setHasAlpha(source.hasAlpha());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setPremultiplied(source.isPremultiplied());
        }

        final Canvas canvas = new Canvas(ret.get());
        // srcRect and dstRect are the same size, so the window is copied 1:1 with no scaling.
        canvas.drawBitmap(source, srcRect, dstRect, null);

        // Detaches the canvas from the bitmap once drawing is done.
        canvas.setBitmap(null);
        try {
            // The bitmap outlives this method only through the returned clone, because the local
            // reference is always closed in finally. If cloneOrNull returns null, the bitmap is
            // released here.
            return CloseableReference.cloneOrNull(ret);
        } finally {
            CloseableReference.closeSafely(ret);
        }
    }
}
