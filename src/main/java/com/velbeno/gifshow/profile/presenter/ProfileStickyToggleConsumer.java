/*
 * Reacts to sticky-param emissions by changing the tab's visibility only when it differs from what
 * mIsShowSticky asks for. When sticky is not needed or a ban text is set, it leaves the view
 * untouched.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class ProfileStickyToggleConsumer implements Consumer {
  private final ProfileStickyTabPresenter presenter;

  ProfileStickyToggleConsumer(ProfileStickyTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object value) {
    ProfileStickyTabPresenter presenter = this.presenter;
    if ((presenter.stickyParam.mNeedSticky) && (StringUtils.isEmpty(presenter.param.mBanText))) {
      // Any state other than VISIBLE counts as hidden. For example, with mIsShowSticky true and
      // the view INVISIBLE, the view is set to VISIBLE.
      boolean visible = false;
      if (presenter.getView().getVisibility() == View.VISIBLE) {
        visible = true;
      }
      if ((presenter.stickyParam.mIsShowSticky) && (!visible)) {
        presenter.getView().setVisibility(View.VISIBLE);
        return;
      }
      if ((!presenter.stickyParam.mIsShowSticky) && (visible)) {
        presenter.getView().setVisibility(View.GONE);
        return;
      }
    }
  }
}
