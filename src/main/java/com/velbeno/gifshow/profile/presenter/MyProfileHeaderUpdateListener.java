package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.utility.StringUtils;

/**
 * Refreshes the own-profile header after a profile change: the follower count, the user's text,
 * and whether the tab bar and text block appear, which depends on the ban text in profileParam.
 */
final class MyProfileHeaderUpdateListener implements ProfileChangeListener {

    private final MyProfileHeaderPresenter presenter;

    MyProfileHeaderUpdateListener(MyProfileHeaderPresenter myProfileHeaderPresenter) {
        this.presenter = myProfileHeaderPresenter;
    }

    @Override
    public final void onProfileChanged(boolean z) {
        // The count is written unless z is true and the count is -1: with z false even -1 is
        // shown, and with z true a count of -1 leaves the previous text in place.
        if (!z || this.presenter.user.getNumFollower() != -1) {
            this.presenter.mFollowerView.setText(String.valueOf(this.presenter.user.getNumFollower()));
        }
        this.presenter.mUserText.setText(this.presenter.user.getText());
        // Empty ban text shows the tab bar and the user text. Any ban text hides both
        // and applies my_profile_basic_message_bottom_padding.
        if (StringUtils.isEmpty(this.presenter.profileParam.mBanText)) {
            this.presenter.mTabLayout.setVisibility(View.VISIBLE);
            this.presenter.mUserTextLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The larger bottom padding is set only on this branch; the branch above does not restore
        // the earlier padding.
        this.presenter.mTabLayout.setVisibility(View.GONE);
        this.presenter.mUserTextLayout.setVisibility(View.GONE);
        this.presenter.mUserBasicMsgLayout.setPadding(this.presenter.mUserBasicMsgLayout.getPaddingLeft(), this.presenter.mUserBasicMsgLayout.getPaddingTop(), this.presenter.mUserBasicMsgLayout.getPaddingRight(), this.presenter.getResources().getDimensionPixelSize(R.dimen.my_profile_basic_message_bottom_padding));
    }
}
