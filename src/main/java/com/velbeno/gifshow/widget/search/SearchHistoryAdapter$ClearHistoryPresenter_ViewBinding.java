/*
 * Wires the clear-history row to its presenter: the constructor finds the required item_root view
 * in the row and routes its debounced clicks to onClearSearchHistoryClick, and unbind detaches
 * that listener and drops both references.
 */
package com.velbeno.gifshow.widget.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchHistoryAdapter$ClearHistoryPresenter_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.ClearHistoryPresenter target;

  private View itemRootView;

  public SearchHistoryAdapter$ClearHistoryPresenter_ViewBinding(
      final SearchHistoryAdapter.ClearHistoryPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_root, "method 'onClearSearchHistoryClick'");
    itemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearSearchHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
