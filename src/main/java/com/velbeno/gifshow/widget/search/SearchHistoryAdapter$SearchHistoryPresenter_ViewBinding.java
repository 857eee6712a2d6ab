/*
 * Binds a history row to its presenter: the constructor fills the presenter's name text and icon
 * fields from the row and sends debounced item_root clicks to onSearchHistoryItemClick. unbind
 * reverses this by clearing the presenter's fields, the click listener and its own references, and
 * it can run only once.
 */
package com.velbeno.gifshow.widget.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchHistoryAdapter$SearchHistoryPresenter_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryPresenter target;

  private View itemRootView;

  public SearchHistoryAdapter$SearchHistoryPresenter_ViewBinding(
      final SearchHistoryAdapter.SearchHistoryPresenter target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.mHistoryNameView = Utils.findRequiredViewAsType(source, R.id.history_name, "field 'mHistoryNameView'", TextView.class);
    target.mHistoryIcon = Utils.findRequiredViewAsType(source, R.id.history_icon, "field 'mHistoryIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_root, "method 'onSearchHistoryItemClick'");
    itemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchHistoryItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the presenter's fields can still be cleared after this.target is nulled.
    SearchHistoryAdapter.SearchHistoryPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryNameView = null;
    target.mHistoryIcon = null;

    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
