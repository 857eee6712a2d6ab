/*
 * Paints a drawing gift onto a canvas. Each point's rectangle is scaled from the drawing's own
 * size to the target size, and that gift's bitmap from GiftCache is drawn into it. draw renders
 * every point, while drawWithProgress renders the points in order up to a fraction and pulses the
 * size of the last one.
 */
package com.velbeno.plugin.gift;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velbeno.gifshow.model.DrawingGift;

/**
 * 画板礼物渲染器。
 */
public final class DrawingRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect clipRect = new Rect();

    public final void draw(Canvas canvas, DrawingGift drawingGift, int width, int height) {
        drawWithProgress(canvas, drawingGift, -1, width, height);
    }

    public final void drawWithProgress(Canvas canvas, DrawingGift drawingGift, float progress, int width, int height) {
        // The uniform scale fits the drawing inside width by height. For example, a 100×200
        // drawing in a 300×300 target gives min(3, 1.5) = 1.5.
        float scale = Math.min(width * 1f / drawingGift.mWidth, height * 1f / drawingGift.mHeight);
        // Negative progress, as passed by draw, means the drawing is complete.
        if (progress < 0) {
            progress = 1;
        }
        // With 10 points and progress 0.35, virtualIndex is 3.5, so points 0 to 3 are drawn and
        // point 3 is the enlarged one. At progress 1, maxIndex equals the size, so no drawn point
        // is enlarged.
        float virtualIndex = progress * drawingGift.mPoints.size();
        int maxIndex = (int) virtualIndex;
        for (int i = 0; i <= maxIndex && i < drawingGift.mPoints.size(); ++i) {
            DrawingGift.Point point = drawingGift.mPoints.get(i);
            int left = (int) (point.mLeft * scale + 0.5f);
            int top = (int) (point.mTop * scale + 0.5f);
            int right = (int) (point.mRight * scale + 0.5f);
            int bottom = (int) (point.mBottom * scale + 0.5f);

            // 放大动画。
            if (i == maxIndex) {
                // The fractional part sets the pulse: 0.25 gives 1.3×, 0.5 gives the peak 1.6×,
                // and 0.75 gives 1.3× again. Enlarging about the rectangle's centre keeps the
                // point in place.
                float residual = virtualIndex - (int) virtualIndex;
                // 从 1 倍到 1.6 倍
                float effectiveScale = residual < 0.5f ?
                        1f + (0.6f * residual / 0.5f) :
                        1f + (0.6f * (1 - residual) / 0.5f);
                int pointWidth = right - left;
                int pointHeight = bottom - top;
                int centerX = (left + right) / 2;
                int centerY = (top + bottom) / 2;
                left = (int) (centerX - pointWidth * effectiveScale / 2);
                top = (int) (centerY - pointHeight * effectiveScale / 2);
                right = (int) (centerX + pointWidth * effectiveScale / 2);
                bottom = (int) (centerY + pointHeight * effectiveScale / 2);
            }

            clipRect.set(left, top, right, bottom);
            Bitmap bitmap = GiftCache.getBitmap2(point.mGiftId);
            // A bitmap that is not in the cache yet is skipped, so that point stays blank.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null/*entire bitmap*/, clipRect, paint);
            }
        }
    }
}
