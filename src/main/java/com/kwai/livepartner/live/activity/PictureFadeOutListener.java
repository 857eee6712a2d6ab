/*
 * Drives the closing animation of a picture preview, one animator frame at a time. Each update
 * moves the view along the rectangle interpolated from the item's first rect to its second and
 * lowers the container background's alpha as the fraction grows.
 */
package com.kwai.livepartner.live.activity;

import android.animation.ValueAnimator;
import android.view.View;

import com.kwai.livepartner.live.model.RectTriple;

final class PictureFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    private final PicturePreviewActivity activity;
    private final int maxAlpha;
    private final RectTriple previewItem;
    private final View sourceView;

    PictureFadeOutListener(PicturePreviewActivity picturePreviewActivity, RectTriple rectTriple, View view, int i) {
        this.activity = picturePreviewActivity;
        this.previewItem = rectTriple;
        this.sourceView = view;
        this.maxAlpha = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PicturePreviewActivity picturePreviewActivity = this.activity;
        RectTriple rectTriple = this.previewItem;
        View view = this.sourceView;
        int i = this.maxAlpha;
        // The animator has to emit Float values. Alpha falls from maxAlpha at fraction 0 to 0 at
        // fraction 1; for example, maxAlpha 200 at fraction 0.25 gives 200 * 0.75 = 150, truncated
        // by the int cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        PicturePreviewActivity.applyRect(PicturePreviewActivity.interpolateRect(rectTriple.firstRect, rectTriple.secondRect, floatValue), view);
        picturePreviewActivity.mContainerView.getBackground().setAlpha((int) (((float) i) * (1.0f - floatValue)));
    }
}
