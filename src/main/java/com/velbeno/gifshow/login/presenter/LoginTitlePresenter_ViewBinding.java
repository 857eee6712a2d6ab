/*
 * Looks up the title text view in the given root view and stores it in the presenter's field.
 * Calling unbind() clears that field, and the binder may be unbound only once.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LoginTitlePresenter_ViewBinding implements Unbinder
{
    private LoginTitlePresenter target;

    public LoginTitlePresenter_ViewBinding(LoginTitlePresenter target, View view)
    {
        this.target = target;

        target.mLoginTitleTv = Utils.findRequiredViewAsType(view, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    }

    @Override
    public void unbind()
    {
        LoginTitlePresenter target = this.target;
        // A second unbind() finds target already null and throws, so a caller must unbind each
        // binder exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoginTitleTv = null;
    }
}
