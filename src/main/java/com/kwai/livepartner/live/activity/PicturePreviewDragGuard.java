/*
 * Answers the draggable preview layout's intercept question by checking the picture preview's
 * current scale against 1.05: scale 1.0 returns true, and 1.2 returns false.
 */
package com.kwai.livepartner.live.activity;

import com.kwai.livepartner.live.widget.DraggedFrameLayout;

final class PicturePreviewDragGuard implements DraggedFrameLayout.Interceptor {
    private final PicturePreviewActivity activity;

    PicturePreviewDragGuard(PicturePreviewActivity picturePreviewActivity) {
        this.activity = picturePreviewActivity;
    }

    @Override
    public final boolean shouldIntercept() {
        return this.activity.mPreview.getScale() < 1.05f;
    }
}
