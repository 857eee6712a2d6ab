/*
 * Runs after a request succeeds for one row of a user list. It flags both user info and follow
 * data as changed in memory storage, removes that row's user from the adapter and closes the
 * progress dialog, with no toast.
 */
package com.velbeno.gifshow.users;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.util.MemoryStorageUtil;

import io.reactivex.functions.Consumer;

final class FollowSuccessConsumer implements Consumer {
  private final UserListAdapter.UserSlideOperatePresenter presenter;
  private final ProgressFragment progressFragment;

  FollowSuccessConsumer(UserListAdapter.UserSlideOperatePresenter paramUserSlideOperatePresenter, ProgressFragment paramProgressFragment) {
    this.presenter = paramUserSlideOperatePresenter;
    this.progressFragment = paramProgressFragment;
  }

  @Override
  public final void accept(Object paramObject)
  {
    UserListAdapter.UserSlideOperatePresenter localPresenter = this.presenter;
    ProgressFragment localProgressFragment = this.progressFragment;
    MemoryStorageUtil.put(MemoryStorageUtil.Key.EUserInfoChanged, 1);
    MemoryStorageUtil.put(MemoryStorageUtil.Key.EFollowChanged, 1);
    localPresenter.adapter.remove(localPresenter.model).notifyDataSetChanged();
    // The dialog is dismissed only after the list update, so if remove throws, the dialog stays
    // open.
    localProgressFragment.dismiss();
  }
}
