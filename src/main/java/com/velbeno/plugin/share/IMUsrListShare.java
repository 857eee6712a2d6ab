/*
 * A share platform that, for live play, live cover, photo and profile shares, closes the share
 * dialogs open on the hosting activity. Each of the four share methods goes to
 * skipSelectedFriendsActivity and differs only in the int it passes: 1 for profiles and 2 for the
 * rest. It reports no package, platform id 0, and imfriend as both key and name. It is offered
 * only while AppPreferences allows both IM messages and share-to-message.
 */
package com.velbeno.plugin.share;

import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.share.ShareLiveCoverListener;
import com.velbeno.gifshow.account.share.ShareLivePlayListener;
import com.velbeno.gifshow.account.share.SharePhotoListener;
import com.velbeno.gifshow.account.share.ShareProfileListener;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.SharePlatformDialogFragment;
import com.velbeno.gifshow.fragment.SharePanelDialog;

public class IMUsrListShare extends SharePlatform implements ShareLivePlayListener, ShareLiveCoverListener, SharePhotoListener, ShareProfileListener {
    public IMUsrListShare(@android.support.annotation.NonNull GifshowActivity activity) {
        super(activity);
    }

    @Override
    public String getShareUrlKey() {
        return "imfriend";
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getPlatformName() {
        return "imfriend";
    }

    @Override
    public int getPlatformId() {
        return 0;
    }

    @Override
    public String getDisplayName() {
        // The label is the generic more string, not a platform name.
        return this.mActivity.getString(R.string.more);
    }

    @Override
    public boolean isAvailable() {
        // This is true only when neither IM messaging nor share-to-message is disabled, so either
        // flag alone hides the platform.
        return !AppPreferences.isImMessageDisable() && !AppPreferences.isShareToMessageDisable();
    }

    @Override
    public void shareLivePlay(ShareModel shareModel, ShareListener shareListener) {
        skipSelectedFriendsActivity(2, shareModel, shareListener);
    }

    @Override
    public void shareProfile(ShareModel shareModel, ShareListener shareListener) {
        skipSelectedFriendsActivity(1, shareModel, shareListener);
    }

    @Override
    public void sharePhoto(ShareModel shareModel, ShareListener shareListener) {
        skipSelectedFriendsActivity(2, shareModel, shareListener);
    }

    @Override
    public void shareLiveCover(ShareModel shareModel, ShareListener shareListener) {
        skipSelectedFriendsActivity(2, shareModel, shareListener);
    }

    private void skipSelectedFriendsActivity(int i, ShareModel shareModel, ShareListener shareListener) {
        // Sets the slide-in-from-bottom enter animation and a placeholder exit animation through
        // overridePendingTransition, before any dialog is dismissed.
        this.mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.placehold_anim);
        // Walks every fragment now held by the activity's support fragment manager, so dialogs of
        // either type are closed wherever they were opened.
        for (Fragment fragment : this.mActivity.getSupportFragmentManager().getFragments()) {
            // Fragments already being removed are skipped, and the two dialog types are tested separately.
            if (!(fragment.isRemoving() || !(fragment instanceof SharePlatformDialogFragment))) {
                ((SharePlatformDialogFragment) fragment).dismiss();
            }
            if (!(fragment.isRemoving() || !(fragment instanceof SharePanelDialog))) {
                ((SharePanelDialog) fragment).dismiss();
            }
        }
    }
}
