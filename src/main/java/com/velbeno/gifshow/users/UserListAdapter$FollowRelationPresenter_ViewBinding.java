/*
 * Binds the missu_follow_relation layout to FollowRelationPresenter.mMissUFollowRelationLayout and
 * releases it on unbind, so the presenter works only on rows whose layout contains that id.
 */
package com.velbeno.gifshow.users;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class UserListAdapter$FollowRelationPresenter_ViewBinding implements Unbinder {
    private UserListAdapter.FollowRelationPresenter target;

    public UserListAdapter$FollowRelationPresenter_ViewBinding(UserListAdapter.FollowRelationPresenter target, View source) {
        this.target = target;
        // An absent view, or one that is not a LinearLayout, raises IllegalStateException here
        // rather than failing later in onBind.
        target.mMissUFollowRelationLayout = Utils.findRequiredViewAsType(source, R.id.missu_follow_relation, "field 'mMissUFollowRelationLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserListAdapter.FollowRelationPresenter target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mMissUFollowRelationLayout = null;
        }
    }
}
