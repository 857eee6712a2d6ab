/*
 * When a feed RecyclerView stops scrolling, this may show one of two prompts. It first tries a
 * bottom refresh button that slides up from below. That button needs a preference switch, at most
 * one showing per 24 hours, and a last visible position of at least 20. If the button is shown,
 * the pass ends there. Otherwise a one-time tap-to-refresh hint is anchored to anchorView for a
 * logged-in user whose first visible position moved more than 16 from lastPosition. No listener is
 * registered when anchorView is null.
 */
package com.velbeno.gifshow.homepage.feed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.homepage.wiget.HideViewAnimator;
import com.velbeno.gifshow.homepage.wiget.ReEnableListener;
import com.velbeno.gifshow.homepage.wiget.ViewCloseClickListener;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.widget.HintPopupHelper;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.VisibleItemFinder;

public final class RefreshTipController {
  final BaseRecyclerListFragment fragment;
  final HideViewAnimator refreshState;
  final View anchorView;

  /**
   * Starts at NO_POSITION (-1). The button path runs only while this is negative, and the hint
   * measures distance from it. With -1, a first visible position of 20 gives delta 21 and shows
   * the hint, while 15 gives 16 and does not.
   */
  public int lastPosition = RecyclerView.NO_POSITION;

  public RefreshTipController(BaseRecyclerListFragment fragment, View anchorView) {
    this.fragment = fragment;
    this.anchorView = anchorView;
    // Supplies the dismissible flag, the host fragment and a reusable location array for the
    // staggered spans.
    this.refreshState = new HideViewAnimator(fragment, true);

    if (this.anchorView != null) {
      this.fragment.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          // Both prompts are checked only when scrolling settles to idle, not on every scroll
          // frame.
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            {
              boolean handled;
              // The button is tried only when refreshState is dismissible and lastPosition is
              // negative, as with the initial NO_POSITION.
              if (refreshState.dismissible && lastPosition < 0) {
                if (!AppPreferences.isBottomRefreshButtonEnabled()) {
                  handled = false;
                } else {
                  long lastShowTime = AppPreferences.getHomeBottomRefreshShowTimestamp();
                  // 一天内只展示一次底部刷新按钮
                  if (System.currentTimeMillis() - lastShowTime < 86400000L) {
                    handled = false;
                  } else {
                    ((StaggeredGridLayoutManager) refreshState.host.recyclerView.getLayoutManager())
                        .findLastVisibleItemPositions(refreshState.location);
                    // The layout manager must be a StaggeredGridLayoutManager; it writes each
                    // span's last visible position into location, and the largest is kept,
                    // starting from 0. Spans at 19 and 22 give 22, which passes the threshold of
                    // 20.
                    int maxPosition = 0;
                    for (int position : refreshState.location) {
                      if (position > maxPosition) {
                        maxPosition = position;
                      }
                    }
                    if (maxPosition < 20) {
                      handled = false;
                    } else {
                      ViewGroup container = (ViewGroup) refreshState.host.getView();
                      if (container == null) {
                        handled = false;
                      } else {
                        // The timestamp is saved before the button appears, so the daily limit
                        // counts from this showing even if the animation is interrupted.
                        AppPreferences.setHomeBottomRefreshShowTimestamp(System.currentTimeMillis());
                        View button = TouchUtils.inflateView(container, R.layout.home_bottom_refresh_button);
                        container.addView(button);
                        // The button starts disabled, 30 dp below its resting place. The animator
                        // moves it to -35 dp, a rise of 65 dp, over 300 ms after a 100 ms delay.
                        // The button and refreshState are handed to ReEnableListener.
                        button.setEnabled(false);
                        button.setTranslationY(UiUtils.dpToPx(GifshowApplication.getAppContext(), 30.0F));
                        int targetY = -UiUtils.dpToPx(GifshowApplication.getAppContext(), 35.0F);
                        // 从底部滑入
                        Animator showAnimator = ObjectAnimator.ofFloat(button, View.TRANSLATION_Y,
                            new float[] {targetY});
                        showAnimator.setDuration(300L);
                        showAnimator.setStartDelay(100L);
                        showAnimator.setInterpolator(new DecelerateInterpolator());
                        showAnimator.addListener(new ReEnableListener(refreshState, button));
                        showAnimator.start();

                        // Logs a show event for the button with element type 18, action 1178 and
                        // an empty content package.
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.type = 18;
                        elementPackage.action = 1178;
                        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
                        showEvent.elementPackage = elementPackage;
                        showEvent.contentPackage = new ClientContent.ContentPackage();
                        GifshowApplication.getLogManager().logShowEvent(showEvent);

                        button.setOnClickListener(new ViewCloseClickListener(refreshState));
                        handled = true;
                      }
                    }
                  }
                }
              } else {
                handled = false;
              }
              if (handled) {
                return;
              }
            }

            // The hint needs its shown flag still unset, at least one laid-out child and a
            // logged-in user.
            if (!AppPreferences.isHasShownHomeRefreshTip()
                && recyclerView.getChildCount() != 0 && recyclerView.getChildAt(0) != null
                && GifshowApplication.currentUser.isLogined()) {
              int pos = VisibleItemFinder.of(recyclerView).findFirstVisibleItemPosition();
              int delta = Math.abs(lastPosition - pos);
              if (delta > 16) {
                // The flag is set before the popup is shown, so the hint appears at most once.
                AppPreferences.markHomeRefreshTipShown();
                HintPopupHelper.showHint(anchorView,
                    fragment.getString(R.string.tap_to_refresh), "homeRefreshTip");
              }
            }
          }
        }
      });
    }
  }
}
