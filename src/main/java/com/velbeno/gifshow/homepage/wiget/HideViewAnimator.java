/*
 * Animates a view away: it is disabled, slid down by 30dp over 300 ms with deceleration, and
 * removed from its parent when the slide ends. The host fragment is also exposed so click handlers
 * can refresh its list.
 */
package com.velbeno.gifshow.homepage.wiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.UiUtils;

public final class HideViewAnimator {

  public final int[] location = new int[2];
  public final BaseRecyclerListFragment host;
  public final boolean dismissible;

  public HideViewAnimator(BaseRecyclerListFragment host, boolean dismissable) {
    this.host = host;
    this.dismissible = dismissable;
  }

  final void slideOutAndRemove(final View view) {
    // A disabled view no longer delivers clicks, so the close button cannot start a second slide
    // mid-animation.
    view.setEnabled(false);
    int dp30 = UiUtils.dpToPx(GifshowApplication.getAppContext(), 30.0F);
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, dp30);
    anim.setDuration(300);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public final void onAnimationEnd(Animator animation) {
        // Skips removal if the view was already detached while it was sliding.
        if (view.getParent() instanceof ViewGroup) {
          ((ViewGroup) view.getParent()).removeView(view);
        }
      }
    });
    anim.start();
  }

}
