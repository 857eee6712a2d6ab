/*
 * Handles check changes on the header follow button. When the presenter's followCancelled flag is
 * set, the event is swallowed and the flag cleared. Otherwise a follow state change is requested
 * through ProfileBlockHelper with the new checked value and the caller context's profile
 * listeners.
 */
package com.velbeno.gifshow.profile.presenter;

import android.widget.CompoundButton;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;
import com.velbeno.gifshow.profile.log.ProfileLogger;

final class HeaderFollowCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  private final HeaderFollowPresenter presenter;

  HeaderFollowCheckedListener(HeaderFollowPresenter paramHeaderFollowPresenter)
  {
    this.presenter = paramHeaderFollowPresenter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    HeaderFollowPresenter localHeaderFollowPresenter = this.presenter;
    // The flag absorbs exactly one callback and is reset here, so the next change goes through
    // normally.
    if (localHeaderFollowPresenter.followCancelled) {
      localHeaderFollowPresenter.followCancelled = false;
    }
    else {
      ProfileBlockHelper.changeFollowState(FeedUtils.getGifshowActivity(localHeaderFollowPresenter), localHeaderFollowPresenter.user, localHeaderFollowPresenter.profileParam, paramBoolean, localHeaderFollowPresenter.profileManager.profileListeners);

      // After the request, the button state is adjusted. A logged-out user gets the button
      // unchecked. A logged-in check logs a profile_follow action. A logged-in uncheck calls
      // toggle, which flips the now-unchecked button back to checked.
      if (!GifshowApplication.currentUser.isLogined()) {
        paramCompoundButton.setChecked(false);
      }
      else if (paramBoolean) {
        ProfileLogger.logProfileAction("profile_follow", localHeaderFollowPresenter.user.getId(), 1, 31);
      }
      else {
        paramCompoundButton.toggle();
      }
    }
  }
}
