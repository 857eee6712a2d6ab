/*
 * Binds follower_layout and the right_arrow image to UserEditAliasPresenter and clears both on
 * unbind. UserListAdapter adds this presenter to every row, so each of its row layouts needs both
 * ids, or construction throws IllegalStateException.
 */
package com.velbeno.gifshow.users;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class UserListAdapter$UserEditAliasPresenter_ViewBinding implements Unbinder {
    private UserListAdapter.UserEditAliasPresenter target;

    public UserListAdapter$UserEditAliasPresenter_ViewBinding(UserListAdapter.UserEditAliasPresenter target, View source) {
        this.target = target;
        target.mFollowerLayout = Utils.findRequiredView(source, R.id.follower_layout, "field 'mFollowerLayout'");
        target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'mRightArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserListAdapter.UserEditAliasPresenter target = this.target;
        if(target == null) {
            // A second unbind throws because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mFollowerLayout = null;
            target.mRightArrow = null;
        }
    }
}
