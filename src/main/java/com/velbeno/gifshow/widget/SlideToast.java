/*
 * Shows a toast whose content view slides up from below when first laid out and slides back down
 * before the toast is cancelled. makeText sets the shared display time from the duration type,
 * builds the toast, and fills in its text and colour. The constructor's one-shot layout listener
 * starts the entrance animation and schedules hideRunnable, which plays the exit and then calls
 * cancel. cancel records that the toast was cancelled and removes any pending hide.
 */
package com.velbeno.gifshow.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kwai.android.gzone.R;
import com.velbeno.utility.TouchUtils;

public final class SlideToast extends Toast {
  /**
   * Shared by every instance. Each makeText call overwrites it, and a toast reads it once when it is
   * constructed.
   */
  private static long duration = 1700L;
  public boolean cancelled;
  /**
   * Slides the content down by its own height over 300 ms and cancels when the animation ends;
   * without a content view, it cancels at once.
   */
  private Runnable hideRunnable = new Runnable() {
    @Override
    public final void run() {
      if (SlideToast.this.contentView != null) {
        SlideToast.this.contentView.animate().translationY(SlideToast.this.contentView.getHeight()).setDuration(300L).setInterpolator(new FastOutSlowInInterpolator()).setListener(new AnimatorListenerAdapter() {
          @Override
          public final void onAnimationEnd(Animator animator) {
            SlideToast.this.cancel();
          }
        }).start();
        return;
      }
      SlideToast.this.cancel();
    }
  };
  private View contentView;

  private SlideToast(Context context, int mode) {
    super(context.getApplicationContext());
    super.setView(TouchUtils.inflateView(new LinearLayout(context.getApplicationContext()), R.layout.kwai_toast));
    super.setGravity(87, 0, 0);
    this.contentView = getView().findViewById(R.id.toast_content);
    // Captured here so that later makeText calls, which change the shared value, do not alter this
    // toast's delay.
    final long hideDelay = SlideToast.duration;
    this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      @TargetApi(16)
      public final void onGlobalLayout() {
        // The height is only known after layout, hence the layout listener; starting one full
        // height lower makes the view enter from fully below.
        SlideToast.this.contentView.setTranslationY(SlideToast.this.contentView.getHeight());
        SlideToast.this.contentView.animate().translationY(0.0F).setDuration(300L).setInterpolator(new FastOutSlowInInterpolator()).start();
        if (Build.VERSION.SDK_INT >= 16) {
          // Removing the listener after the first layout makes the entrance animation and hide
          // scheduling happen once.
          SlideToast.this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          SlideToast.this.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        SlideToast.this.contentView.postDelayed(SlideToast.this.hideRunnable, hideDelay);
      }
    });
  }

  public static SlideToast makeText(Context context, CharSequence text, int durationType, int colorRes) {
    // Type 1 gives 3200 ms and type 0 gives 1700 ms; any other value keeps whatever the previous
    // call set.
    if (durationType == 1) {
      duration = 3200L;
    } else if (durationType == 0) {
      duration = 1700L;
    }
    SlideToast toast = new SlideToast(context, 0);
    TextView textView = (TextView)toast.getView().findViewById(R.id.toast_text);
    textView.setText(text);
    textView.setTextColor(context.getResources().getColor(colorRes));
    toast.setDuration(durationType);
    return toast;
  }

  /**
   * Also reached at the end of the exit animation; removing the callback stops a scheduled hide
   * when the toast is cancelled early.
   */
  @Override
  public final void cancel() {
    this.cancelled = true;
    this.contentView.removeCallbacks(this.hideRunnable);
    super.cancel();
  }
}
