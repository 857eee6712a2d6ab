/*
 * Switches the header follow button between a loading state and a ready state as the profile
 * changes. true disables the button and shows the loading string. false re-enables it, shows the
 * unblock button only for a blocked user and hides it otherwise, then refreshes the follow button.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;

final class HeaderFollowLoadingListener
  implements ProfileChangeListener
{
  private final HeaderFollowPresenter presenter;

  HeaderFollowLoadingListener(HeaderFollowPresenter paramHeaderFollowPresenter)
  {
    this.presenter = paramHeaderFollowPresenter;
  }

  @Override
  public final void onProfileChanged(boolean paramBoolean)
  {
    HeaderFollowPresenter localHeaderFollowPresenter = this.presenter;
    if (paramBoolean) {
      localHeaderFollowPresenter.mFollowBtn.setEnabled(false);
      // Both the on and off texts are set, so the loading label shows whatever the checked state
      // is.
      localHeaderFollowPresenter.mFollowBtn.setTextOff(localHeaderFollowPresenter.getString(R.string.model_loading));
      localHeaderFollowPresenter.mFollowBtn.setTextOn(localHeaderFollowPresenter.getString(R.string.model_loading));
    }
    else {
      localHeaderFollowPresenter.mFollowBtn.setEnabled(true);
      // A fresh click listener is set each time loading
      // ends.
      if (localHeaderFollowPresenter.user.isBlocked()) {
        localHeaderFollowPresenter.mUnblockBtn.setVisibility(View.VISIBLE);
        localHeaderFollowPresenter.mUnblockBtn.setOnClickListener(new HeaderUnblockClickListener(localHeaderFollowPresenter));
      }
      else {
        localHeaderFollowPresenter.mUnblockBtn.setVisibility(View.GONE);
      }
      // Runs for blocked and unblocked users alike, after the button is re-enabled.
      localHeaderFollowPresenter.updateFollowButton();
    }
  }
}
