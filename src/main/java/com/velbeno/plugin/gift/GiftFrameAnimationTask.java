/*
 * Runnable posted to the icon view. It loads the frames into the item's KwaiAnimImageView and
 * starts playback at 100 ms per frame by resetting its timing fields and requesting a redraw. It
 * then starts a 300 ms animation from 0 to 1, driven by GiftIconScaleListener.
 */
package com.velbeno.plugin.gift;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import com.velbeno.gifshow.image.KwaiAnimImageView;
import com.velbeno.gifshow.util.DimenUtils;

import java.util.List;

final class GiftFrameAnimationTask implements Runnable {
    private final GiftAnimItemView itemView;
    private final List frames;

    GiftFrameAnimationTask(GiftAnimItemView itemView, List frames) {
        this.itemView = itemView;
        this.frames = frames;
    }

    @Override
    public final void run() {
        GiftAnimItemView itemView = this.itemView;
        List frames = this.frames;
        KwaiAnimImageView giftIconView = itemView.giftIconView;
        // 每帧 100 毫秒
        if (frames != null && frames.size() > 0 && 100L > 0L) {
            giftIconView.frames.clear();
            giftIconView.frames.addAll(frames);
            giftIconView.playing = true;
            giftIconView.frameDuration = 100L;
            giftIconView.elapsedTime = 0L;
            giftIconView.startTime = SystemClock.elapsedRealtime();
            giftIconView.postInvalidate();
        }

        // Converts 12 dp to pixels for the current density and passes the result to
        // GiftIconScaleListener.
        int originalLeftMargin = DimenUtils.dpToPx(12.0f);
        itemView.giftIconView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new GiftIconScaleListener(itemView, originalLeftMargin));
        valueAnimator.start();
    }
}
