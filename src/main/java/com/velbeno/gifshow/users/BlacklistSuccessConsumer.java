/*
 * Runs after a blacklist request succeeds for one row of a user list. It records in memory storage
 * that follow data changed, shows a success toast, removes the row's user from the adapter and
 * closes the progress dialog.
 */
package com.velbeno.gifshow.users;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.util.MemoryStorageUtil;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

final class BlacklistSuccessConsumer implements Consumer {
  private final UserListAdapter.UserSlideOperatePresenter presenter;
  private final ProgressFragment progressFragment;

  BlacklistSuccessConsumer(UserListAdapter.UserSlideOperatePresenter paramUserSlideOperatePresenter, ProgressFragment paramProgressFragment) {
    this.presenter = paramUserSlideOperatePresenter;
    this.progressFragment = paramProgressFragment;
  }

  @Override
  public final void accept(Object paramObject) {
    UserListAdapter.UserSlideOperatePresenter localPresenter = this.presenter;
    ProgressFragment localProgressFragment = this.progressFragment;
    MemoryStorageUtil.put(MemoryStorageUtil.Key.EFollowChanged, 1);
    ToastUtil.info(R.string.add_to_blacklist_successfully, new Object[0]);
    // The presenter's own user is removed and the whole data set is re-notified, so the row
    // disappears at once.
    localPresenter.adapter.remove(localPresenter.model).notifyDataSetChanged();
    localProgressFragment.dismiss();
  }
}
