/*
 * Holds the state of one gift item's effect: its views, taken from a GiftAnimItemView at
 * construction, and one slot per child animator. GiftItemAnimationUpdateListener fills each slot
 * on the frame where that step's threshold is crossed, and reads a null slot as not yet started.
 * doneMask and finished record how far the gift icon steps have got.
 */
package com.velbeno.plugin.gift;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class GiftItemAnimator {
  ObjectAnimator bgFadeAnimator;
  boolean finished = false;

  ObjectAnimator spareAnimator;

  ObjectAnimator glowScaleXAnimator;

  ObjectAnimator glowScaleYAnimator;

  ValueAnimator rayRightPulse;

  ObjectAnimator rayRightMoveX;

  ObjectAnimator rayRightMoveY;

  ValueAnimator rayDiagonalDownPulse;

  ObjectAnimator rayDiagonalDownMoveX;

  ObjectAnimator rayDiagonalDownMoveY;

  ValueAnimator rayDownPulse;

  ObjectAnimator rayDownMoveX;

  ObjectAnimator rayDownMoveY;

  ValueAnimator rayDiagonalUpPulse;

  ObjectAnimator rayDiagonalUpMoveX;

  ObjectAnimator rayDiagonalUpMoveY;

  ValueAnimator rayUpPulse;

  ObjectAnimator rayUpMoveX;

  ObjectAnimator rayUpMoveY;

  ObjectAnimator glowFadeInAnimator;

  ObjectAnimator glowFadeOutAnimator;

  ObjectAnimator glowMoveAnimator;

  ObjectAnimator giftIconFadeAnimator;

  ObjectAnimator giftIconScaleXAnimator;

  ObjectAnimator giftIconScaleYAnimator;

  /**
   * Bits 0x01, 0x02 and 0x04 mark the icon fade, scaleX and scaleY steps as started; 0x07 sets
   * finished.
   */
  int doneMask = 0;

  /**
   * When true, the icon steps start on the first frame instead of waiting for their thresholds.
   */
  boolean skipIntro;

  final BatchAnimBgView batchBgView;
  final View giftIcon;

  public View rayRight;

  public View rayDiagonalDown;

  public View rayDown;

  public View rayDiagonalUp;

  public View rayUp;

  MeteorView meteorView;

  public View glowView;

  // blinks the view's alpha twice over the animator's duration
  ValueAnimator createBlinkAnimator(final View view) {
    // Alpha is |sin(2π·f)|, which peaks at f = 0.25 and 0.75 and is 0 at 0, 0.5 and 1, so the view
    // ends fully transparent.
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        view.setAlpha((float) Math.abs(Math.sin(fraction * 2 * Math.PI)));
      }
    });
    return animator;
  }

  /**
   * The five scaleStar views become the rays; the update listener moves them right, diagonally
   * down, down, diagonally up and up, in order 1 to 5.
   */
  public GiftItemAnimator(GiftAnimItemView view) {
    this.giftIcon = view.avatarView;
    this.glowView = view.groupStarView;
    this.rayRight = view.scaleStar1View;
    this.rayDiagonalDown = view.scaleStar2View;
    this.rayDown = view.scaleStar3View;
    this.rayDiagonalUp = view.scaleStar4View;
    this.rayUp = view.scaleStar5View;
    this.meteorView = view.meteorView;
    this.batchBgView = view.batchAnimBgView;
    // The background view gets the item's content layout as its target before any fade of
    // batchBgView can start.
    this.batchBgView.setTarget(view.contentLayoutView);
  }
}
