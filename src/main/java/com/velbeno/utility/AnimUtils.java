/*
 * Builds and starts view animations with android.animation: a slide-up entrance, an elastic scale
 * pulse that fades out and then hides the view, an overshoot scale, a counting TextView, and an
 * unstarted translation set. The animations that depend on the view's size wait for a pre-draw
 * callback, because measured sizes are zero until layout has run. The number animation sends every
 * frame through a SpannableFormatter, so the caller decides how the intermediate and final values
 * are shown. ElasticInterpolator supplies the bouncing curve that the pulse uses.
 */
package com.velbeno.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class AnimUtils {

  /**
   * Slides the view up from one view-height below its layout position to its resting place, over
   * 300 ms with deceleration. The animator is built inside the pre-draw callback because
   * getMeasuredHeight is only meaningful once layout has run.
   */
  public static void slideInOnPreDraw(final View view) {
    final int duration = 300;
    final Animator.AnimatorListener listener = null;
    final boolean resetTranslation = false;
    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Applying the offset before the animator starts keeps the view from flashing at its final
        // position. For example, a 200 px tall view starts at translationY 200 and animates to 0.
        float startY = view.getMeasuredHeight();
        view.setTranslationY(startY);
        ValueAnimator animator = ValueAnimator.ofFloat(startY, 0.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.setCurrentPlayTime(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float v = (float) animation.getAnimatedValue();
            view.setTranslationY(v);
          }
        });
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            if (listener != null) {
              listener.onAnimationStart(animation);
            }
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            if (resetTranslation) {
              view.setTranslationY(0.0f);
            }

            if (listener != null) {
              listener.onAnimationEnd(animation);
            }
          }
        });
        animator.start();
        // The listener removes itself so the slide runs only once. Returning false cancels this
        // drawing pass, so the first frame that is shown already carries the offset.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
      }
    });
  }

  /**
   * Scales the view from 0 to 1 on both axes with the elastic curve over 900 ms while fading it
   * out over the last 198 ms. The delay of 702 plus 198 equals 900, so both end together. The set
   * is started here and also returned, so the caller can cancel it.
   */
  public static Animator playPulseAnimation(final View view) {
    android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
    ObjectAnimator pulse = ObjectAnimator
        .ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1));
    pulse.setDuration(900);
    pulse.setInterpolator(new ElasticInterpolator());

    ObjectAnimator hide = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
    hide.setDuration(198);
    hide.setStartDelay(702);
    hide.setInterpolator(new LinearInterpolator());
    animatorSet.playTogether(pulse, hide);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(final android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // The view is made visible at start, so a pulse can be played on a hidden view.
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(final android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // After the pulse the view is hidden and its alpha is restored to 1, so the next pulse
        // starts opaque instead of keeping the faded value.
        view.setVisibility(View.INVISIBLE);
        view.setAlpha(1.0f);
      }
    });
    animatorSet.start();

    return animatorSet;
  }

  /**
   * for float value only including direction
   * 
   * @param view the View need play animation
   * @param value the float[] such as: 0.0f, 5.4f, 1.2f, 1.0f
   * @param listener the AnimationListener
   * @param duration the animation duration
   */
  public static void playOvershootScale(final View view, float tension,
      Animator.AnimatorListener listener, long duration, float... value) {
    // The same values drive both axes, so the view scales uniformly. For example, the values 0,
    // 1.2, 1 grow the view past full size and then settle it at 1. How far the curve overshoots
    // depends on tension.
    final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
        view, PropertyValuesHolder.ofFloat(View.SCALE_X, value),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, value));
    objectAnimator.setDuration(duration);
    objectAnimator.setInterpolator(new OvershootInterpolator(tension));
    // A measured width of zero means layout has not run yet, so the start is deferred to the next
    // pre-draw. There the listener removes itself first, so the animation starts only once.
    if(view.getMeasuredWidth() > 0){
      objectAnimator.start();
    }else{
      view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          view.getViewTreeObserver().removeOnPreDrawListener(this);
          objectAnimator.start();
          return false;
        }
      });
    }
  }

  /**
   * Damped sine curve: the 2^(-10t) envelope shrinks the oscillation toward the final value 1, and
   * period sets the wavelength in input units. At t = 0 the result is 1 × sin(-π/2) + 1 = 0. At t
   * = 1 the result is about 1.0005.
   */
  public static final class ElasticInterpolator implements Interpolator {

    private float period = 0.3f;

    @Override
    public float getInterpolation(float input) {
      return (float) (Math.pow(2.0, -10.0f * input) * Math
          .sin((input - (period / 4.0f)) * 2.0f * Math.PI / period) + 1.0f);
    }
  }

  /**
   * In animateNumberWithFormatter, formatNumber renders each intermediate frame and formatDecimal
   * renders the final value.
   */
  public interface SpannableFormatter {
    Spannable formatNumber(float f);

    Spannable formatDecimal(float f);
  }

  /**
   * formatNumber formats the frame with the "0" decimal format, parses the text back to a double
   * and passes it to StringUtils.formatCount. formatDecimal passes the formatted text straight to
   * StringUtils.formatNumberText.
   */
  public static void animateNumber(final TextView view, long start, long end) {
    animateNumberWithFormatter(view, start, end, new SpannableFormatter() {
      final DecimalFormat format = ChannelCodeUtils.newDecimalFormat("0");

      @Override
      public Spannable formatNumber(float f) {
        double value = Double.valueOf(format.format(f));
        return new SpannableString(StringUtils.formatCount(value));
      }

      @Override
      public Spannable formatDecimal(float f) {
        return new SpannableString(StringUtils.formatNumberText(format.format(f)));
      }
    });
  }

  /**
   * Animates a float from start to end over 500 ms with the default interpolator and updates the
   * text on every frame. On end it sets formatDecimal(end), so the last text shown comes from the
   * exact target rather than from the last interpolated frame.
   */
  public static void animateNumberWithFormatter(final TextView view, long start, final long end,
      final SpannableFormatter formatter) {
    view.clearAnimation();
    ValueAnimator anim = new ValueAnimator();

    anim.setFloatValues(start, end);
    anim.setDuration(500);
    final Animator.AnimatorListener listener = new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // A view with a null context stops the animator. A formatter exception is printed and
        // leaves the previous text in place.
        if (view.getContext() == null) {
          animator.cancel();
        } else {
          try {
            view.setText(formatter.formatDecimal(end));
          } catch (final Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
          }
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    };
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        if (view.getContext() == null) {
          animator.cancel();
        } else {
          // The animated value is checked for null before the float cast.
          if (animator.getAnimatedValue() != null) {
            try {
              view.setText(formatter.formatNumber((float) animator.getAnimatedValue()));
            } catch (Throwable e) {
              com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
          }
        }
      }
    });
    anim.addListener(listener);
    anim.start();
  }

  /**
   * Returns an unstarted set. The caller's duration and interpolator are set on the set and so
   * apply to its single translation child.
   */
  public static AnimatorSet createTranslationYAnimator(final View view, float start, float end,
      long animationDuration, TimeInterpolator interpolator) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, start, end));
    animatorSet.setDuration(animationDuration);
    animatorSet.setInterpolator(interpolator);
    return animatorSet;
  }

  /**
   * Gives empty bodies for all three callbacks, so subclasses override only the ones they need.
   */
  public static class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
  }
}
