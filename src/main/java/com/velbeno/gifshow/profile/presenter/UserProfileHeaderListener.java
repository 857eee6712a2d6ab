/*
 * On each profile change, shows the user text block with the user's text only when that text is
 * non-empty, and otherwise hides it. It then refreshes the follower text unless the count is still
 * unknown during a load-more.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.utility.StringUtils;

final class UserProfileHeaderListener implements ProfileChangeListener {
  private final UserProfileHeaderPresenter presenter;

  UserProfileHeaderListener(UserProfileHeaderPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onProfileChanged(boolean loadingMore) {
    UserProfileHeaderPresenter presenter = this.presenter;
    if (StringUtils.isEmpty(presenter.user.getText())) {
      presenter.mUserTextLayout.setVisibility(View.GONE);
    } else {
      presenter.mUserTextLayout.setVisibility(View.VISIBLE);
      presenter.mUserText.setText(presenter.user.getText());
    }
    // Skips the follower refresh only while loading more with a count of -1. For example,
    // loadingMore true with -1 keeps the old text, while loadingMore false with -1 still updates
    // it.
    if (!loadingMore || presenter.user.getNumFollower() != -1) {
      presenter.setFollowerText(presenter.user.getNumFollower(), presenter.user.getNumFollowerText());
    }
  }
}
