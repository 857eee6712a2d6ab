/*
 * Finds the required avatar view for UserAvatarSizePresenter and clears it on unbind; there are no
 * click handlers, so no views are kept here beyond the presenter itself.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class UserAvatarSizePresenter_ViewBinding implements Unbinder {
    private UserAvatarSizePresenter mTarget;

    public UserAvatarSizePresenter_ViewBinding(UserAvatarSizePresenter userAvatarSizePresenter, View view) {
        this.mTarget = userAvatarSizePresenter;
        userAvatarSizePresenter.mAvatarView = Utils.findRequiredView(view, R.id.avatar, "field 'mAvatarView'");
    }

    @Override
    public void unbind() {
        UserAvatarSizePresenter userAvatarSizePresenter = this.mTarget;
        if (userAvatarSizePresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling mTarget first makes a second unbind throw IllegalStateException.
        this.mTarget = null;
        userAvatarSizePresenter.mAvatarView = null;
    }
}
