/*
 * Click listener for the own-profile ban button that shows ban information through
 * ProfileBlockHelper, using the presenter's SelfProfileFragment activity and profileParam.
 */
package com.velbeno.gifshow.profile.avatar;

import android.view.View;

import com.velbeno.gifshow.profile.log.ProfileBlockHelper;

final class BanInfoClickListener implements View.OnClickListener {
    private final SelfEmptyPresenter emptyPresenter;

    BanInfoClickListener(SelfEmptyPresenter emptyPresenter) {
        this.emptyPresenter = emptyPresenter;
    }

    @Override
    public final void onClick(View v) {
        SelfEmptyPresenter emptyPresenter = this.emptyPresenter;

        ProfileBlockHelper.showBanInfo(emptyPresenter.fragment.getActivity(), emptyPresenter.fragment.profileParam);
    }
}
