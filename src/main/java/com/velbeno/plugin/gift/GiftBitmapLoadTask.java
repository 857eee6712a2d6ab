/*
 * Runnable that fetches a gift's animation frames from GiftCache. If the item still has an icon
 * view and at least one frame came back, it posts a GiftFrameAnimationTask to that view, so
 * playback starts on the UI thread.
 */
package com.velbeno.plugin.gift;

import android.graphics.Bitmap;

import com.velbeno.gifshow.model.Gift;

import java.util.List;

final class GiftBitmapLoadTask implements Runnable {
    private final Gift gift;
    private final GiftAnimItemView itemView;

    GiftBitmapLoadTask(GiftAnimItemView itemView, Gift gift) {
        this.itemView = itemView;
        this.gift = gift;
    }

    @Override
    public final void run() {
        GiftAnimItemView itemView = this.itemView;
        List<Bitmap> bitmaps = GiftCache.getAnimationFrames(gift);
        if (itemView.giftIconView == null) {
            return;
        }
        if (bitmaps == null || bitmaps.size() <= 0) {
            return;
        }
        itemView.giftIconView.post(new GiftFrameAnimationTask(itemView, bitmaps));
    }
}
