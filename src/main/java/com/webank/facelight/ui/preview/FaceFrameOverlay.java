/*
 * Declares the overlay operations the preview uses: the frame rectangle and its color, mapping a
 * rect into overlay coordinates, and the status, hint, tip and progress displays.
 */
package com.webank.facelight.ui.preview;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * preview overlay 显示具体dom
 * 窗口绘画,文字
 */

public interface FaceFrameOverlay {

    RectF getOverlayRect();

    void setStatusText(String s);

    void setHintText(String tip);

    void setTipResource(final int resId);

    void setProgress(final int progress);

    void setFrameColor(int color);

    RectF toOverlayRect(Rect rect);

    void setFrameRect(RectF rect);

}
