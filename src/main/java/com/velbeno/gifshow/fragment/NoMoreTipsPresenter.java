/*
 * Shows and hides a "no more items" footer on the fragment's recycler adapter, inflating the
 * footer view once and reusing that same instance afterwards.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.TouchUtils;

public class NoMoreTipsPresenter extends RefreshTipsHelper
{
  private View noMoreView;

  public NoMoreTipsPresenter(BaseRecyclerListFragment<?> paramBaseRecyclerListFragment)
  {
    super(paramBaseRecyclerListFragment);
  }

  @Override
  public final void hideNoMoreTips()
  {
    // There is nothing to remove before the first showNoMoreTips.
    if (this.noMoreView != null)
      this.fragment.recyclerAdapter.removeFooterView(this.noMoreView);
  }

  @Override
  public final void showNoMoreTips()
  {
    // Inflated on the first show only; every show adds this one view, and hideNoMoreTips removes
    // it.
    if (this.noMoreView == null)
      this.noMoreView = TouchUtils.inflateView(this.fragment.recyclerView, R.layout.no_more_tips);
    this.fragment.recyclerAdapter.addFooterView(this.noMoreView);
  }
}
