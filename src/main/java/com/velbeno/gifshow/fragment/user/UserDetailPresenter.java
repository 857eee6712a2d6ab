package com.velbeno.gifshow.fragment.user;

import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;

/**
 * The detail line of a user row (the view it is added on): the user's follower count, for example
 * "1.2w Followers" or "1 follower".
 */
public class UserDetailPresenter extends BaseRecyclerPresenter<QUser> {

    @Override
    protected final void onBind() {
        QUser user = this.model;
        ((TextView) getView()).setText(user.getNumFollowerText() + " "
                + getString(user.getNumFollower() <= 1 ? R.string.single_follower : R.string.follower));
    }
}
