/*
 * Makes the edit-info button visible when the presenter is created. On click, it opens the
 * explore-friend flow through ProfileBlockHelper with the bound profile parameters.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;

public class EditInfoPresenter extends PresenterV2 {

    ProfileParam profileParam;
    QUser user;

    @BindView(R.id.edit_info_btn) View mExploreFriendLayout;

    @Override
    protected final void onCreate() {
        super.onCreate();
        mExploreFriendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onBind() {
        super.onBind();
    }

    /**
     * The click is wired by EditInfoPresenter_ViewBinding, which calls this method through a
     * debouncing listener.
     */
    @OnClick(R.id.edit_info_btn)
    void onClickExploreFriend(View v) {
        ProfileBlockHelper.showExploreFriend(getActivity(), profileParam);
    }
}
