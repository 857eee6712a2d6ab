/*
 * On click, asks ProfileBlockHelper to unblock the presenter's user, passing the activity, the
 * profile parameters and the caller context's user block listeners. It then logs an unblock_btn
 * action with the user's ID. HeaderFollowLoadingListener installs it only for blocked users.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;
import com.velbeno.gifshow.profile.log.ProfileLogger;

final class HeaderUnblockClickListener
  implements View.OnClickListener
{
  private final HeaderFollowPresenter presenter;

  HeaderUnblockClickListener(HeaderFollowPresenter paramHeaderFollowPresenter)
  {
    this.presenter = paramHeaderFollowPresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    HeaderFollowPresenter localPresenter = this.presenter;
    ProfileBlockHelper.unblockUser(FeedUtils.getGifshowActivity(localPresenter), localPresenter.user, localPresenter.profileParam, localPresenter.profileManager.userBlockListeners);

    ProfileLogger.logProfileAction("unblock_btn", localPresenter.user.getId(), 0, 808);
  }
}
