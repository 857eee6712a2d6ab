package com.velbeno.plugin.gift;

import android.animation.ValueAnimator;

/**
 * Scales the item's gift icon by the animated value t (1 + 0.4 t) and lifts it by t times
 * maxOffset, as GiftAnimItemView.startScaleAnimation does on the way back.
 */
final class GiftIconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    private final GiftAnimItemView itemView;
    private final int maxOffset;

    GiftIconScaleListener(GiftAnimItemView itemView, int maxOffset) {
        this.itemView = itemView;
        this.maxOffset = maxOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float) animation.getAnimatedValue();
        float scale = 1.0f + 0.4f * t;
        itemView.giftIconView.setScaleX(scale);
        itemView.giftIconView.setScaleY(scale);
        itemView.giftIconView.setTranslationY(-(int) (t * maxOffset));
    }
}
