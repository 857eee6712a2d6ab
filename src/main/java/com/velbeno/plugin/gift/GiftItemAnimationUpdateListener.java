/*
 * Drives the later effects of one gift item from the frames of a driving ValueAnimator. As its
 * animated fraction crosses 0.2, 0.5, 0.55 and 0.7, it creates and starts child animators for the
 * background fade, the glow, the gift icon and five rays. Each child animator is stored on the
 * shared GiftItemAnimator, whose null slots mean a step has not started yet. Most child durations
 * are scaled by the fraction still left. skipIntro starts the icon steps on the first frame, and
 * the end of the upward ray's blink either runs the meteor or calls the end listener.
 */
package com.velbeno.plugin.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

final class GiftItemAnimationUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {
  final GiftItemAnimator item;
  /**
   * Read only inside the rayUp pulse's end callback below.
   */
  final boolean showMeteor;
  final GiftAnimContainerView.AnimationEndListener endListener;

  GiftItemAnimationUpdateListener(GiftItemAnimator item,
                                  boolean showMeteor, GiftAnimContainerView.AnimationEndListener endListener) {
    this.item = item;
    this.showMeteor = showMeteor;
    this.endListener = endListener;
  }
  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {

    // Every threshold below is tested against this value. Each block's null check makes its step
    // start on the first frame past the threshold and never again, because later frames find the
    // stored animator.
    float fraction = valueAnimator.getAnimatedFraction();

    if (fraction > 0.5f && this.item.bgFadeAnimator == null) {
      this.item.bgFadeAnimator = ObjectAnimator.ofFloat(this.item.batchBgView, "alpha", 1.0f, 0.0f);
      // The duration scales with what is left of the driving animation. For example, a first frame
      // at 0.52 gives (1 - 0.52) * 1100 = 528 ms, so a later first frame gives a shorter fade.
      this.item.bgFadeAnimator.setDuration((long) ((1 - fraction) * 1100));
      this.item.bgFadeAnimator.setInterpolator(new LinearInterpolator());
      this.item.bgFadeAnimator.start();
    }

    // A fixed 73 ms fade-in that is not scaled. Once the fraction passes 0.5, glowFadeOutAnimator
    // animates the same alpha property of glowView from 1 back to 0.
    if (fraction > 0.2f && this.item.glowFadeInAnimator == null) {
      this.item.glowFadeInAnimator = ObjectAnimator.ofFloat(this.item.glowView, "alpha", 0.0f, 1.0f);
      this.item.glowFadeInAnimator.setDuration(73);
      this.item.glowFadeInAnimator.setInterpolator(new LinearInterpolator());
      this.item.glowFadeInAnimator.start();
    }

    if (fraction > 0.5f && this.item.glowFadeOutAnimator == null) {
      this.item.glowFadeOutAnimator = ObjectAnimator.ofFloat(this.item.glowView, "alpha", 1.0f, 0.0f);
      this.item.glowFadeOutAnimator.setDuration((long) ((1 - fraction) * 880));
      this.item.glowFadeOutAnimator.setInterpolator(new LinearInterpolator());
      this.item.glowFadeOutAnimator.start();
    }

    // glowView is made visible here, in the same frame as the fade-in. scaleX grows from 0.6 to
    // 1.3; for example, a first frame at 0.25 gives (1 - 0.25) * 880 = 660 ms.
    if (fraction > 0.2f && this.item.glowScaleXAnimator == null) {
      this.item.glowView.setVisibility(View.VISIBLE);
      this.item.glowScaleXAnimator = ObjectAnimator.ofFloat(this.item.glowView, "scaleX",
          0.6f, 1.3f);
      this.item.glowScaleXAnimator.setDuration((long) ((1 - fraction) * 880));
      this.item.glowScaleXAnimator.setInterpolator(new LinearInterpolator());
      this.item.glowScaleXAnimator.start();
    }

    // scaleY grows less than scaleX (0.6 to 1.15 against 0.6 to 1.3), so the glow stretches wider
    // than it grows tall. It uses the same 880 ms base and start frame as the other glow steps.
    if (fraction > 0.2f && this.item.glowScaleYAnimator == null) {
      this.item.glowScaleYAnimator = ObjectAnimator.ofFloat(this.item.glowView, "scaleY",
          0.6f, 1.15f);
      this.item.glowScaleYAnimator.setDuration((long) ((1 - fraction) * 880));
      this.item.glowScaleYAnimator.setInterpolator(new LinearInterpolator());
      this.item.glowScaleYAnimator.start();
    }

    // Start and end x are read from glowView when this runs, so the slide is relative to where the
    // view sits then. For example, at x 40 px and width 100 px it moves from 40 to 75 px.
    if (fraction > 0.2f && this.item.glowMoveAnimator == null) {
      this.item.glowMoveAnimator = ObjectAnimator.ofFloat(this.item.glowView, "x",
              this.item.glowView.getX(), this.item.glowView.getX() + 0.35f * this.item.glowView.getWidth());
      this.item.glowMoveAnimator.setDuration((long) ((1 - fraction) * 880));
      this.item.glowMoveAnimator.setInterpolator(new LinearInterpolator());
      this.item.glowMoveAnimator.start();
    }

    // each started gift icon animator sets one bit of doneMask
    if ((fraction > 0.5f || this.item.skipIntro) && this.item.giftIconFadeAnimator == null) {
      this.item.giftIcon.setVisibility(View.VISIBLE);
      this.item.doneMask = this.item.doneMask | 0x01;

      // The icon is set to 1.7x before it fades in, so it appears enlarged and stays that way
      // until the scale steps shrink it. With skipIntro, the fade and both scale steps start in
      // the same frame.
      this.item.giftIcon.setScaleX(1.7f);
      this.item.giftIcon.setScaleY(1.7f);

      this.item.giftIconFadeAnimator = ObjectAnimator.ofFloat(this.item.giftIcon, "alpha",
              this.item.skipIntro ? this.item.giftIcon.getAlpha() : 0f, 1f);
      // With skipIntro, the fade continues from the current alpha and the 91 ms is cut in
      // proportion: alpha 0.4 gives (1 - 0.4) * 91 = 54.6, truncated to 54 ms. Otherwise it is a
      // full 0 to 1 fade over 91 ms.
      this.item.giftIconFadeAnimator.setDuration((long) ((this.item.skipIntro ? 1 - this.item.giftIcon.getAlpha() : 1) * 91));
      this.item.giftIconFadeAnimator.setInterpolator(new LinearInterpolator());
      this.item.giftIconFadeAnimator.start();
    }

    // The scale steps shrink the icon from 1.7 to 1.0 with OvershootInterpolator, which passes
    // below 1.0 before settling. With skipIntro on a first frame at 0.1, the duration is (1 - 0.1)
    // * 825 = 742 ms.
    if ((fraction > 0.55f || this.item.skipIntro) && this.item.giftIconScaleXAnimator == null) {
      this.item.doneMask = this.item.doneMask | 0x02;
      this.item.giftIconScaleXAnimator = ObjectAnimator.ofFloat(this.item.giftIcon, "scaleX",
              1.7f, 1.0f);
      this.item.giftIconScaleXAnimator.setDuration((long) ((1 - fraction) * 825));
      this.item.giftIconScaleXAnimator.setInterpolator(new OvershootInterpolator());
      this.item.giftIconScaleXAnimator.start();
    }

    if ((fraction > 0.55f || this.item.skipIntro) && this.item.giftIconScaleYAnimator == null) {
      this.item.doneMask = this.item.doneMask | 0x04;
      this.item.giftIconScaleYAnimator = ObjectAnimator.ofFloat(this.item.giftIcon, "scaleY",
              1.7f, 1.0f);
      this.item.giftIconScaleYAnimator.setDuration((long) ((1 - fraction) * 825));
      this.item.giftIconScaleYAnimator.setInterpolator(new OvershootInterpolator());
      this.item.giftIconScaleYAnimator.start();
    }

    // All three bits are set once the fade and both scale steps have started, not ended. This
    // check follows the three blocks so that finished turns true in the same frame as the last
    // bit.
    if (this.item.doneMask == 0x07) {
      this.item.finished = true;
    }

    // From 0.7, each of five rays gets an x move, a y move and a blink, all with a 2530 ms base.
    // For example, a first frame at 0.72 gives (1 - 0.72) * 2530 = 708.4, truncated to 708 ms.
    if (fraction > 0.7f && this.item.rayRightMoveX == null) {
      this.item.rayRight.setVisibility(View.VISIBLE);
      // The offset runs from 0 dp to 35 dp along the ray's angle, projected with cos for x and sin
      // for y. Here the angle is 0, so x moves 35 dp.
      this.item.rayRightMoveX = ObjectAnimator.ofFloat(this.item.rayRight, "x",
              (float) (this.item.rayRight.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.cos(0.0f)),
              (float) (this.item.rayRight.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.cos(0.0f)));
      this.item.rayRightMoveX.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayRightMoveX.setInterpolator(new LinearInterpolator());
      this.item.rayRightMoveX.start();
    }

    if (fraction > 0.7f && this.item.rayRightMoveY == null) {
      // With angle 0, sin gives 0, so the start and end y are both the current y and this step
      // leaves the ray's height unchanged.
      this.item.rayRightMoveY = ObjectAnimator.ofFloat(this.item.rayRight, "y",
              (float) (this.item.rayRight.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.sin(0.0f)),
              (float) (this.item.rayRight.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.sin(0.0f)));
      this.item.rayRightMoveY.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayRightMoveY.setInterpolator(new LinearInterpolator());
      this.item.rayRightMoveY.start();
    }

    if (fraction > 0.7f && this.item.rayRightPulse == null) {
      this.item.rayRight.setVisibility(View.VISIBLE);
      // The blink's duration matches the move steps, so its two flashes span the ray's travel.
      this.item.rayRightPulse = this.item.createBlinkAnimator(this.item.rayRight);
      this.item.rayRightPulse.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayRightPulse.setInterpolator(new LinearInterpolator());
      this.item.rayRightPulse.start();
    }


    if (fraction > 0.7f && this.item.rayDiagonalDownMoveX == null) {
      this.item.rayDiagonalDown.setVisibility(View.VISIBLE);
      // View y grows downward, so angle PI/4 moves the ray right and down by 35 * 0.7071, about
      // 24.7 dp, on each axis.
      this.item.rayDiagonalDownMoveX = ObjectAnimator.ofFloat(this.item.rayDiagonalDown, "x",
              (float) (this.item.rayDiagonalDown.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.cos(Math.PI/4)),
              (float) (this.item.rayDiagonalDown.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.cos(Math.PI/4)));
      this.item.rayDiagonalDownMoveX.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDiagonalDownMoveX.setInterpolator(new LinearInterpolator());
      this.item.rayDiagonalDownMoveX.start();
    }

    if (fraction > 0.7f && this.item.rayDiagonalDownMoveY == null) {
      this.item.rayDiagonalDownMoveY = ObjectAnimator.ofFloat(this.item.rayDiagonalDown, "y",
              (float) (this.item.rayDiagonalDown.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.sin(Math.PI/4)),
              (float) (this.item.rayDiagonalDown.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.sin(Math.PI/4)));
      this.item.rayDiagonalDownMoveY.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDiagonalDownMoveY.setInterpolator(new LinearInterpolator());
      this.item.rayDiagonalDownMoveY.start();
    }

    if (fraction > 0.7f && this.item.rayDiagonalDownPulse == null) {
      this.item.rayDiagonalDown.setVisibility(View.VISIBLE);
      this.item.rayDiagonalDownPulse = this.item.createBlinkAnimator(this.item.rayDiagonalDown);
      this.item.rayDiagonalDownPulse.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDiagonalDownPulse.setInterpolator(new LinearInterpolator());
      this.item.rayDiagonalDownPulse.start();
    }

    if (fraction > 0.7f && this.item.rayDownMoveX == null) {
      this.item.rayDown.setVisibility(View.VISIBLE);
      // At PI/2 the floating-point cosine is not exactly zero, but the x change is negligible; the
      // y step below carries the full 35 dp downward.
      this.item.rayDownMoveX = ObjectAnimator.ofFloat(this.item.rayDown, "x",
              (float) (this.item.rayDown.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.cos(Math.PI/2)),
              (float) (this.item.rayDown.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.cos(Math.PI/2)));
      this.item.rayDownMoveX.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDownMoveX.setInterpolator(new LinearInterpolator());
      this.item.rayDownMoveX.start();
    }

    if (fraction > 0.7f && this.item.rayDownMoveY == null) {
      this.item.rayDownMoveY = ObjectAnimator.ofFloat(this.item.rayDown, "y",
              (float) (this.item.rayDown.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.sin(Math.PI/2)),
              (float) (this.item.rayDown.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.sin(Math.PI/2)));
      this.item.rayDownMoveY.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDownMoveY.setInterpolator(new LinearInterpolator());
      this.item.rayDownMoveY.start();
    }

    if (fraction > 0.7f && this.item.rayDownPulse == null) {
      this.item.rayDown.setVisibility(View.VISIBLE);
      this.item.rayDownPulse = this.item.createBlinkAnimator(this.item.rayDown);
      this.item.rayDownPulse.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDownPulse.setInterpolator(new LinearInterpolator());
      this.item.rayDownPulse.start();
    }

    if (fraction > 0.7f && this.item.rayDiagonalUpMoveX == null) {
      this.item.rayDiagonalUp.setVisibility(View.VISIBLE);
      // Angle -PI/4 gives +24.7 dp in x and -24.7 dp in y, so this ray heads right and up.
      this.item.rayDiagonalUpMoveX = ObjectAnimator.ofFloat(this.item.rayDiagonalUp, "x",
              (float) (this.item.rayDiagonalUp.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.cos(-Math.PI/4)),
              (float) (this.item.rayDiagonalUp.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.cos(-Math.PI/4)));
      this.item.rayDiagonalUpMoveX.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDiagonalUpMoveX.setInterpolator(new LinearInterpolator());
      this.item.rayDiagonalUpMoveX.start();
    }

    if (fraction > 0.7f && this.item.rayDiagonalUpMoveY == null) {
      this.item.rayDiagonalUpMoveY = ObjectAnimator.ofFloat(this.item.rayDiagonalUp, "y",
              (float) (this.item.rayDiagonalUp.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.sin(-Math.PI/4)),
              (float) (this.item.rayDiagonalUp.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.sin(-Math.PI/4)));
      this.item.rayDiagonalUpMoveY.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDiagonalUpMoveY.setInterpolator(new LinearInterpolator());
      this.item.rayDiagonalUpMoveY.start();
    }

    if (fraction > 0.7f && this.item.rayDiagonalUpPulse == null) {
      this.item.rayDiagonalUp.setVisibility(View.VISIBLE);
      this.item.rayDiagonalUpPulse = this.item.createBlinkAnimator(this.item.rayDiagonalUp);
      this.item.rayDiagonalUpPulse.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayDiagonalUpPulse.setInterpolator(new LinearInterpolator());
      this.item.rayDiagonalUpPulse.start();
    }

    if (fraction > 0.7f && this.item.rayUpMoveX == null) {
      this.item.rayUp.setVisibility(View.VISIBLE);
      // At -PI/2, x barely changes and y falls by 35 dp, so the ray moves straight up.
      this.item.rayUpMoveX = ObjectAnimator.ofFloat(this.item.rayUp, "x",
              (float) (this.item.rayUp.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.cos(-Math.PI/2)),
              (float) (this.item.rayUp.getX() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.cos(-Math.PI/2)));
      this.item.rayUpMoveX.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayUpMoveX.setInterpolator(new LinearInterpolator());
      this.item.rayUpMoveX.start();
    }

    if (fraction > 0.7f && this.item.rayUpMoveY == null) {
      this.item.rayUpMoveY = ObjectAnimator.ofFloat(this.item.rayUp, "y",
              (float) (this.item.rayUp.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0f) * Math.sin(-Math.PI/2)),
              (float) (this.item.rayUp.getY() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0f) * Math.sin(-Math.PI/2)));
      this.item.rayUpMoveY.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayUpMoveY.setInterpolator(new LinearInterpolator());
      this.item.rayUpMoveY.start();
    }

    // rayUpPulse is the only ray step with an end listener, so its end decides when the item
    // finishes. Either the meteor runs and the listener is handed to MeteorStopRunnable, or
    // endListener is called at once.
    if (fraction > 0.7f && this.item.rayUpPulse == null) {
      this.item.rayUp.setVisibility(View.VISIBLE);
      this.item.rayUpPulse = this.item.createBlinkAnimator(this.item.rayUp);
      this.item.rayUpPulse.setDuration((long) ((1 - fraction) * 2530));
      this.item.rayUpPulse.setInterpolator(new LinearInterpolator());
      this.item.rayUpPulse.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
          if (showMeteor) {
            MeteorView meteorView = item.meteorView;
            GiftAnimContainerView.AnimationEndListener listener = endListener;
            // The meteor is stopped first. Then active and a fresh elapsedRealtime startTime are
            // set, all before the view is made visible and invalidated.
            meteorView.stop();
            meteorView.active = true;
            meteorView.startTime = SystemClock.elapsedRealtime();
            meteorView.setVisibility(View.VISIBLE);
            meteorView.invalidateView();
            // On this path endListener is not called here; it travels inside the runnable posted
            // with a 1000 ms delay.
            ThreadUtils.postDelayed(new MeteorStopRunnable(meteorView, listener), 1000L);
          } else {
            endListener.onAnimationEnd();
          }
        }
      });
      this.item.rayUpPulse.start();
    }

  }
}
