/*
 * Animator listener that applies each animated integer as the width of the gift box's send button.
 */
package com.velbeno.plugin.gift;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class GiftBoxWidthUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final GiftBoxView giftBoxView;

    GiftBoxWidthUpdater(GiftBoxView giftBoxView) {
        this.giftBoxView = giftBoxView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int width = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftBoxView.sendGiftButton.getLayoutParams();
        layoutParams.width = width;
        // Half of the lost width goes into the right margin. For example, originalWidth 200 and
        // width 120 give a margin of 40.
        layoutParams.rightMargin = (giftBoxView.originalWidth - width) / 2;
        giftBoxView.sendGiftButton.setLayoutParams(layoutParams);
    }
}
