/*
 * Profile-info listener that ignores the delivered UserProfile and only asks the tab presenter to
 * update its tab text color.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;

final class ProfileTabRefreshListener implements ProfileInfoListener {
  private final ProfileTabPresenter presenter;

  ProfileTabRefreshListener(ProfileTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onProfileInfo(UserProfile profile) {
    this.presenter.updateTabTextColor();
  }
}
