/*
 * Shows a one-time popup hint over the profile avatar suggesting that the viewer set an alias. It
 * fires either when the profile is bound while already followed or when a follow event arrives. A
 * listener added in onBind and removed in onUnbind receives follow and unfollow events from the
 * shared caller context. The shouldShowHint flag and a persisted preference both block later
 * popups once one has been shown.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.listener.ProfileListener;
import com.velbeno.gifshow.widget.HintPopupHelper;

public class AliasHintPresenter extends PresenterV2 {

    QUser user;
    ProfileCallerContext profileManager;

    @BindView(R.id.avatar) View mAvatarView;

    /**
     * Cleared once the hint is shown or the user unfollows, so a later follow event in the same
     * binding does not show it again.
     */
    protected boolean shouldShowHint = true;

    private ProfileListener profileListener = new ProfileListener() {
        @Override
        public final void onFollowed() {
            showAliasTip(shouldShowHint);
        }

        @Override
        public final void onUnfollowed() {
            shouldShowHint = false;
        }
    };

    @Override
    protected final void onBind() {
        super.onBind();
        // True only when the viewer already follows this user and the preference records that the
        // hint has not been shown yet.
        boolean hasShownSetAliasHint = user.getFollowStatus() == QUser.FollowStatus.FOLLOWING && !AppPreferences.isHasShownSetAliasHint();
        showAliasTip(hasShownSetAliasHint);
        profileManager.profileListeners.add(profileListener);
    }

    @Override
    protected final void onUnbind() {
        profileManager.profileListeners.remove(profileListener);
        super.onUnbind();
    }

    private void showAliasTip(boolean shouldShow) {
        // All five conditions must hold: the alias feature is enabled, the avatar is bound, the
        // viewer is logged in, the profile is not the viewer's own, and the caller's flag is set.
        if (AppPreferences.isEnableRelationAlias()
                && mAvatarView != null
                && GifshowApplication.currentUser.isLogined()
                && !GifshowApplication.currentUser.getId().equals(user.getId())
                && shouldShow) {
            shouldShowHint = false;
            HintPopupHelper.showHint(mAvatarView, getContext().getString(R.string.setting_alias_guide), "setAliasTip");
            // Persisting the flag keeps onBind from showing the hint again on any later bind.
            AppPreferences.setHasShownSetAliasHint(true);
        }
    }
}
