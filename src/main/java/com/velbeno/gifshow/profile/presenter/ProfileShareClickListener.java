/*
 * On click, converts the presenter's user into profile info and opens the share dialog for a
 * profile ShareModel. The dialog uses a ProfileShareListener built from that info. The click is
 * then logged as a profile_share action with the user id.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.profile.log.ProfileLogger;

final class ProfileShareClickListener implements View.OnClickListener {

    private final ProfileSharePresenter presenter;

    ProfileShareClickListener(ProfileSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ProfileSharePresenter presenter = this.presenter;
        UserInfo userInfo = UserProfile.fromQUser(presenter.user).mProfile;
        ProfileShareListener listener = new ProfileShareListener(presenter, userInfo);

        ShareModel shareModel = new ShareModel(ShareModel.ShareType.PROFILE).setUser(presenter.user);
        // The share dialog needs the hosting activity, which FeedUtils resolves from the
        // presenter.
        new KwaiShareHelper(shareModel).showShareDialogV1(FeedUtils.getGifshowActivity(presenter), listener);

        ProfileLogger.logProfileAction("profile_share", presenter.user.getId(), 0, 847);
    }

}
