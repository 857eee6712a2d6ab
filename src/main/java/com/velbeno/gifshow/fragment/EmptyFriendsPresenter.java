/*
 * Shows a friends-list empty view in the refresh layout's tips area. The view is inflated once, on
 * first use, with the constructor's text resource and an optional next button bound to
 * clickListener; showLoading shows it and hideLoading removes the tips view.
 */
package com.velbeno.gifshow.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.TouchUtils;

public final class EmptyFriendsPresenter extends NoMoreTipsPresenter
{
  /**
   * Bound to the next button only at inflation, so assign it before the first showLoading or
   * hideLoading call.
   */
  public View.OnClickListener clickListener;
  private final Activity activity;
  private View emptyView;
  private boolean showNextButton;
  private int textResId;

  public EmptyFriendsPresenter(BaseRecyclerListFragment<?> paramBaseRecyclerListFragment, int paramInt, boolean paramBoolean)
  {
    super(paramBaseRecyclerListFragment);
    this.textResId = paramInt;
    this.activity = paramBaseRecyclerListFragment.l();
    this.showNextButton = paramBoolean;
  }

  private void ensureEmptyView()
  {
    // Runs once; later calls keep the first view, text and button state.
    if (this.emptyView == null)
    {
      this.emptyView = TouchUtils.inflateView(new FrameLayout(this.activity), R.layout.friends_list_empty);
      ((TextView)this.emptyView.findViewById(R.id.detail)).setText(this.textResId);
      if (this.showNextButton)
      {
        this.emptyView.findViewById(R.id.next).setVisibility(0);
        this.emptyView.findViewById(R.id.next).setOnClickListener(this.clickListener);
        return;
      }
      this.emptyView.findViewById(R.id.next).setVisibility(8);
    }
  }

  @Override
  public final void hideLoading()
  {
    ensureEmptyView();
    this.refreshLayout.hideTipsView();
  }

  @Override
  public final void showLoading()
  {
    ensureEmptyView();
    hideTips();
    this.refreshLayout.showTipsView(this.emptyView);
  }
}
