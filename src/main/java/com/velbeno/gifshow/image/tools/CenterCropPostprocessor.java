package com.velbeno.gifshow.image.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.facebook.common.internal.g;
import com.facebook.common.references.a;
import com.facebook.imagepipeline.a.f;

public final class CenterCropPostprocessor extends com.facebook.imagepipeline.request.a {

    private int targetWidth;
    private int targetHeight;

    public CenterCropPostprocessor(final int width, final int height) {
        targetWidth = width;
        targetHeight = height;
    }

    @Override
    public final a<Bitmap> a(Bitmap sourceBitmap, f bitmapFactory) {
        int widthFromSource = sourceBitmap.getWidth();
        int heightFromSource = sourceBitmap.getHeight();
        boolean isWidthFirstScale =
            targetHeight * widthFromSource <= targetWidth * heightFromSource;
        float scale = isWidthFirstScale ? targetWidth / (float) widthFromSource
            : targetHeight / (float) heightFromSource;
        int x = 0;
        int y = 0;
        if (isWidthFirstScale) {
            y = Math.round((heightFromSource * scale - targetHeight) * .5f / scale);
        } else {
            x = Math.round((widthFromSource * scale - targetWidth) * .5f / scale);
        }
        int dstWidth;
        int dstHeight;
        if (isWidthFirstScale) {
            dstWidth = 0;
            //noinspection SuspiciousNameCombination
            dstHeight = Math.round((heightFromSource * scale - targetHeight) / scale);
        } else {  //heightFromSource first
            //noinspection SuspiciousNameCombination
            dstWidth = Math.round((widthFromSource * scale - targetWidth) / scale);
            dstHeight = 0;
        }

        int resultWidth = widthFromSource - dstWidth;
        int resultHeight = heightFromSource - dstHeight;

        Bitmap source = sourceBitmap;

        g.a(source, "Source bitmap cannot be null");
        g.a(x >= 0, "x must be >= 0");
        g.a(y >= 0, "y must be >= 0");
        f.b(resultWidth, resultHeight);
        g.a(x + resultWidth <= source.getWidth(),
            "x + width must be <= bitmap.width()");
        g.a(y + resultHeight <= source.getHeight(),
            "y + height must be <= bitmap.height()");

        final Rect srcRect = new Rect(x, y, x + resultWidth, y + resultHeight);
        final RectF dstRect = new RectF(0f, 0f, resultWidth, resultHeight);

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

        f.b(resultWidth, resultHeight);
        final a<Bitmap> ret = bitmapFactory.a(resultWidth,
            resultHeight, bitmapConfig);
        Bitmap bitmap = ret.a();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.setHasAlpha(hasAlpha);
        }

        if (bitmapConfig == Bitmap.Config.ARGB_8888 && !hasAlpha) {
            bitmap.eraseColor(Color.BLACK);
        }
        bitmap = ret.a();
        bitmap.setDensity(source.getDensity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.setHasAlpha(source.hasAlpha());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setPremultiplied(source.isPremultiplied());
        }

        final Canvas canvas = new Canvas(ret.a());
        canvas.drawBitmap(source, srcRect, dstRect, null);

        canvas.setBitmap(null);
        return a.b(ret);
    }
}
