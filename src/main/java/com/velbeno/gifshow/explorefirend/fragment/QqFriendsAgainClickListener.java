/*
 * Click handler for the QQ empty view used once a token exists or friends were uploaded. It calls
 * authorizeQq on the parent, which must be an ExploreFriendTabHostFragment.
 */
package com.velbeno.gifshow.explorefirend.fragment;

import android.view.View;

final class QqFriendsAgainClickListener implements View.OnClickListener {
    final QqFriendsFragment qqFriendsFragment;

    QqFriendsAgainClickListener(QqFriendsFragment qqFriendsFragment) {
        this.qqFriendsFragment = qqFriendsFragment;
    }

    @Override
    public final void onClick(View v) {
        ((ExploreFriendTabHostFragment) this.qqFriendsFragment.getParentFragment()).authorizeQq();
    }
}
