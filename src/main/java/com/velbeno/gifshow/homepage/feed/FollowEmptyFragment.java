/*
 * Drives the tips for a followed-feed list. One empty-state view, with a people icon and a follow
 * hint, is built lazily and shown or hidden through tipsHost. Errors are passed to the base class
 * only while the home activity's current tab id is 30101. Starting a load goes through clearTips,
 * so the empty view is hidden. hideLoading removes only the LOADING tip from the recycler view.
 */
package com.velbeno.gifshow.homepage.feed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.utility.TouchUtils;

public final class FollowEmptyFragment extends RefreshTipsHelper {
  private Activity activity;
  private View tipsView;
  private View emptyView;

  @Override
  public void showEmpty() {
    // emptyView starts as null and is built only on first use, so it must be ensured before it is
    // shown.
    ensureEmptyView();
    tipsHost.show(emptyView);
  }

  @Override
  public void showError(boolean selected, Throwable error) {
    // In any other activity or tab, the error is dropped without any tip being shown.
    if (activity instanceof HomeActivity &&
        ((HomeActivity) activity).getCurrentTabId() == 30101) {
      super.showError(selected, error);
    }
  }

  @Override
  public void hideEmpty() {
    ensureEmptyView();
    tipsHost.hide();
  }

  @Override
  public void showLoading(boolean error) {
    clearTips();
  }

  @Override
  public void hideLoading() {
    TipsManager.hideTips(tipsView, new TipsType[] {TipsType.LOADING});
  }

  private void ensureEmptyView() {
    if (emptyView == null) {
      // Inflated against a throwaway FrameLayout from the activity that the constructor captured.
      // The icon and text are set once and never change.
      emptyView = TouchUtils.inflateView(new FrameLayout(activity), R.layout.tips_empty);

      ((ImageView) emptyView.findViewById(R.id.icon))
          .setImageResource(R.drawable.tips_empty_people);
      ((TextView) emptyView.findViewById(R.id.description))
          .setText(R.string.tip_empty_follow);
    }
  }

  @Override
  public void clearTips() {
    ensureEmptyView();
    tipsHost.hide();
  }

  protected FollowEmptyFragment(BaseRecyclerListFragment<?> fragment) {
    super(fragment);
    // The activity and the recycler view are read once at construction and kept for the helper's
    // whole life.
    activity = fragment.getActivity();
    tipsView = fragment.recyclerView;
  }
}
