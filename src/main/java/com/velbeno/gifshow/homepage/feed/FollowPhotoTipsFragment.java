/*
 * Drives the tips for the followed-users video list through refreshLayout's tips view. A single
 * empty view with a works icon is inflated lazily. Its description is chosen on each showEmpty
 * from the current user's login state and following count. Errors show only while the home
 * activity's current tab id is 30101. Starting a load hides the empty view through clearTips.
 */
package com.velbeno.gifshow.homepage.feed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.homepage.follow.HomeFollowVideoFragment;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.utility.TouchUtils;

public final class FollowPhotoTipsFragment extends RefreshTipsHelper {
  private final HomeFollowVideoFragment followFragment;
  private final Activity activity;
  private final View tipsView;
  private View emptyView2;

  public FollowPhotoTipsFragment(HomeFollowVideoFragment fragment) {
    super(fragment);
    this.followFragment = fragment;
    tipsView = followFragment.recyclerView;
    activity = followFragment.getActivity();
  }

  @Override
  public void showEmpty() {
    ensureTipsView();
    // The text is picked on every call because the user state can change. A logged-in user
    // following, say, 3 accounts gets tip_empty_follow_photo. A logged-out user, or one following
    // nobody, gets tip_empty_follow.
    TextView textView = (TextView) emptyView2.findViewById(R.id.description);
    if (GifshowApplication.currentUser.isLogined()) {
      if (GifshowApplication.currentUser.getNumFollowing() > 0) {
        textView.setText(R.string.tip_empty_follow_photo);
      } else {
        textView.setText(R.string.tip_empty_follow);
      }
    } else {
      textView.setText(R.string.tip_empty_follow);
    }
    refreshLayout.showTipsView(emptyView2);
  }

  @Override
  public void showError(boolean selected, Throwable error) {
    // Outside that activity and tab the error is ignored.
    if (activity instanceof HomeActivity &&
        ((HomeActivity) activity).getCurrentTabId() == 30101) {
      super.showError(selected, error);
    }
  }

  @Override
  public void hideEmpty() {
    ensureTipsView();
    refreshLayout.hideTipsView();
  }

  @Override
  public void showLoading(boolean error) {
    // The error flag is not used; any load start just hides the empty tips.
    clearTips();
  }

  @Override
  public void hideLoading() {
    // Only the LOADING tip on the recycler view is removed; other tips stay.
    TipsManager.hideTips(tipsView, TipsType.LOADING);
  }

  private void ensureTipsView() {
    if (emptyView2 == null) {
      // Inflated once. Only the icon is set here, because the description varies and is set in
      // showEmpty.
      emptyView2 = TouchUtils.inflateView(new FrameLayout(activity), R.layout.home_follow_photo_tips_empty);
      ((ImageView) emptyView2.findViewById(R.id.icon))
          .setImageResource(R.drawable.tips_empty_works);
    }
  }

  @Override
  public void clearTips() {
    ensureTipsView();
    refreshLayout.hideTipsView();
  }
}
