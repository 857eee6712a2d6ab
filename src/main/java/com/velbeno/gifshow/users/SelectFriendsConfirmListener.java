/*
 * On a click, reads the selected items from the SelectFriendsAdapter behind the activity's list
 * fragment and passes them to confirmSelection.
 */
package com.velbeno.gifshow.users;

import android.view.View;

import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

final class SelectFriendsConfirmListener implements View.OnClickListener {
  private final SelectFriendsActivity activity;

  SelectFriendsConfirmListener(SelectFriendsActivity paramSelectFriendsActivity) {
    this.activity = paramSelectFriendsActivity;
  }

  @Override
  public final void onClick(View paramView) {
    SelectFriendsActivity localSelectFriendsActivity = this.activity;
    // The casts assume the fragment is a BaseRecyclerListFragment whose page list is a
    // SelectFriendsAdapter; otherwise a ClassCastException is thrown.
    localSelectFriendsActivity.confirmSelection(((SelectFriendsAdapter) ((BaseRecyclerListFragment) localSelectFriendsActivity.getFragment()).getPageList()).selectedItems);
  }
}
