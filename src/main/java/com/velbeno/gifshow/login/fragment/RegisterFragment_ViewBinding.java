/*
 * Binds the sign-up fragment's view fields to views in its inflated layout, and clears them later.
 * The constructor looks up each view by id and assigns it to the matching field of the target,
 * casting to the field's type where needed; ButterKnife.bind in RegisterFragment.onViewCreated
 * creates it. unbind sets every field back to null and works once.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class RegisterFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null marks the bindings as cleared.
     */
    private RegisterFragment target;

    public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
        this.target = target;
        // Each lookup fails, naming the quoted field, if the layout lacks the id or the view has
        // the wrong type.
        target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
        target.mCaptchaTitle = Utils.findRequiredViewAsType(source, R.id.captcha_title, "field 'mCaptchaTitle'", TextView.class);
        target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'mCaptchaEt'", EditText.class);
        target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.signup_psd_et, "field 'mPasswordEt'", EditText.class);
        target.mSignupView = Utils.findRequiredView(source, R.id.signup_finish, "field 'mSignupView'");
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        target.mClearPsdView = Utils.findRequiredView(source, R.id.psd_clear_button, "field 'mClearPsdView'");
        target.mClearCodeView = Utils.findRequiredView(source, R.id.code_clear_button, "field 'mClearCodeView'");
        target.mShowPsdSwitch = Utils.findRequiredViewAsType(source, R.id.signup_psd_switch, "field 'mShowPsdSwitch'", Switch.class);
        target.mShowPsdLayout = Utils.findRequiredView(source, R.id.show_psd_layout, "field 'mShowPsdLayout'");
        target.mCaptchaTv = Utils.findRequiredViewAsType(source, R.id.signup_captcha_tv, "field 'mCaptchaTv'", TextView.class);
        target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'mProtocolTv'", TextView.class);
        target.mCaptchaPromptTv = Utils.findRequiredViewAsType(source, R.id.signup_captcha_prompt, "field 'mCaptchaPromptTv'", TextView.class);
        target.mPsdPromptTv = Utils.findRequiredViewAsType(source, R.id.signup_psd_prompt, "field 'mPsdPromptTv'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the fragment from keeping references to views of a layout that
        // is gone.
        target.mStatusBarPaddingView = null;
        target.mCaptchaTitle = null;
        target.mCaptchaEt = null;
        target.mPasswordEt = null;
        target.mSignupView = null;
        target.mRootView = null;
        target.mClearPsdView = null;
        target.mClearCodeView = null;
        target.mShowPsdSwitch = null;
        target.mShowPsdLayout = null;
        target.mCaptchaTv = null;
        target.mProtocolTv = null;
        target.mCaptchaPromptTv = null;
        target.mPsdPromptTv = null;
    }
}
