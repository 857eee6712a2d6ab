/*
 * Click listener for a profile's ban button that opens the ban dialog. It uses the presenter's
 * list fragment activity as the context and passes the ban text, the appeal flag and the verified
 * URL fixed at construction.
 */
package com.velbeno.gifshow.profile.avatar;

import android.view.View;

import com.velbeno.gifshow.profile.log.ProfileBlockHelper;

final class BanAppealClickListener implements View.OnClickListener {
    private final String banText;
    private final ProfileEmptyPresenter emptyPresenter;
    private final boolean disallowAppeal;
    private final String verifiedUrl;

    BanAppealClickListener(ProfileEmptyPresenter emptyPresenter, String banText, boolean disallowAppeal, String verifiedUrl) {
        this.emptyPresenter = emptyPresenter;
        this.banText = banText;
        this.disallowAppeal = disallowAppeal;
        this.verifiedUrl = verifiedUrl;
    }

    @Override
    public final void onClick(View v) {
        ProfileEmptyPresenter emptyPresenter = this.emptyPresenter;
        String banText = this.banText;
        boolean disallowAppeal = this.disallowAppeal;

        // The activity is read at click time, not at construction, so the listener is only valid
        // while the fragment is still attached.
        ProfileBlockHelper.showBanDialog(emptyPresenter.recyclerFragment.getActivity(), banText, disallowAppeal, this.verifiedUrl);
    }
}
