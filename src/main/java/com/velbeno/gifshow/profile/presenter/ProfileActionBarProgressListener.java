/*
 * Shows the title-bar progress indicator when the profile page reports that progress is shown.
 * Nothing in this listener hides it again.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.velbeno.gifshow.profile.listener.ProfilePageListener;

final class ProfileActionBarProgressListener implements ProfilePageListener {
  private final ProfileActionBarPresenter presenter;

  ProfileActionBarProgressListener(ProfileActionBarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onProgressShow() {
    this.presenter.mTitleBarProgress.setVisibility(View.VISIBLE);
  }
}
