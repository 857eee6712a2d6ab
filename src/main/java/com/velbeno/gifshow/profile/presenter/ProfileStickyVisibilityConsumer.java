/*
 * On each emission, recomputes the tab's visibility from scratch: VISIBLE if sticky is needed, the
 * ban text is empty and mIsShowSticky is set, and GONE otherwise. Unlike the toggle consumer, it
 * also hides the view when sticky is not needed.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class ProfileStickyVisibilityConsumer implements Consumer {
  private final ProfileStickyTabPresenter presenter;

  ProfileStickyVisibilityConsumer(ProfileStickyTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object value) {
    ProfileStickyTabPresenter presenter = this.presenter;
    if ((presenter.stickyParam.mNeedSticky) && (StringUtils.isEmpty(presenter.param.mBanText))) {
      // 8 is View.GONE, replaced by 0 (View.VISIBLE) when mIsShowSticky is true.
      int i = 8;
      View view = presenter.getView();
      if (presenter.stickyParam.mIsShowSticky) {
        i = 0;
      }
      view.setVisibility(i);
      return;
    }
    presenter.getView().setVisibility(View.GONE);
  }
}
