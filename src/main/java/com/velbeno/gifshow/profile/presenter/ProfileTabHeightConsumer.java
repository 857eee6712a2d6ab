/*
 * On each user emission, a self profile gets its tab texts refreshed and a minimum view height of
 * 60 dp. Any other profile gets its tab counts refreshed instead. The emitted value itself is not
 * read.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.util.DimenUtils;

import io.reactivex.functions.Consumer;

final class ProfileTabHeightConsumer implements Consumer {
  private final ProfileTabPresenter presenter;

  ProfileTabHeightConsumer(ProfileTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object value) {
    ProfileTabPresenter presenter = this.presenter;
    if (presenter.isSelf) {
      presenter.updateTabTexts();
      presenter.getView().setMinimumHeight(DimenUtils.dpToPx(60.0f));
      return;
    }
    presenter.updateTabCounts();
  }
}
