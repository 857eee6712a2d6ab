/*
 * Assigns the forget-password button to LoginAccountAppealPresenter by id when constructed, and
 * unbind clears that field so views are released.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LoginAccountAppealPresenter_ViewBinding implements Unbinder {
    private LoginAccountAppealPresenter target;

    public LoginAccountAppealPresenter_ViewBinding(LoginAccountAppealPresenter target, View source) {
        this.target = target;
        target.mForgetPsdBtn = Utils.findRequiredViewAsType(source, R.id.forget_psd_btn, "field 'mForgetPsdBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginAccountAppealPresenter target = this.target;
        // A repeated unbind call fails because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mForgetPsdBtn = null;
    }
}
