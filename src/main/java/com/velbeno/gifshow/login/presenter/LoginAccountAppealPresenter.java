/*
 * Drives the "forgot password" button on the login form. onBind takes the LoginParams model and,
 * from a LoginFragmentHolder caller context, the login fragment. It sets the button text from a
 * preference flag and installs its click listener. goToRetrievePassword logs the click through the
 * fragment and opens RetrievePsdActivity, prefilled with the country code, flag and phone number
 * when the form is in phone mode with a number typed.
 */
package com.velbeno.gifshow.login.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.smile.gifshow.PreferenceHelper;
import com.velbeno.gifshow.login.LoginFragmentHolder;
import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.login.activity.RetrievePsdActivity;
import com.velbeno.gifshow.login.fragment.AbstractLoginFragment;
import com.velbeno.utility.StringUtils;

public class LoginAccountAppealPresenter extends BasePresenter<LoginParams> {
    AbstractLoginFragment fragment;
    @BindView(R.id.forget_psd_btn)
    TextView mForgetPsdBtn;
    private LoginParams loginParams;

    @Override
    protected final void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getView());
    }

    @Override
    protected final void onBind() {
        // The model is copied first because both the early return below and goToRetrievePassword
        // depend on it.
        this.loginParams = model;
        Object holder = getCallerContext();
        if (holder instanceof LoginFragmentHolder) {
            this.fragment = ((LoginFragmentHolder) holder).fragment;
        }
        // The button is made visible before the null check, so it shows even when no listener or
        // text is installed.
        this.mForgetPsdBtn.setVisibility(View.VISIBLE);
        if (this.loginParams == null || this.fragment == null) {
            return;
        }
        // The button reads "login with problems" when the forget-password preference is off, and
        // "forget password" when it is on.
        if (!PreferenceHelper.isForgetPasswordEnabled()) {
            this.mForgetPsdBtn.setText(R.string.login_with_problems);
        } else {
            this.mForgetPsdBtn.setText(R.string.forget_password);
        }
        this.mForgetPsdBtn.setOnClickListener(new ForgetPasswordClickListener(this));
    }

    void goToRetrievePassword() {
        // fragment and loginParams are non-null here, because the only listener wired to this is
        // installed after the null check in onBind.
        this.fragment.logClick("retrivepsd", 866);
        Intent intent = new Intent(getContext(), RetrievePsdActivity.class);
        // Phone details are passed only in phone mode with a non-empty number, so in mail mode the
        // screen opens without extras.
        if (this.loginParams.mCurrentPhoneInput && !StringUtils.isEmpty(this.loginParams.mLoginPhoneAccount)) {
            Bundle bundle = new Bundle();
            bundle.putString("country_code", this.loginParams.mCountryCode);
            bundle.putInt("country_flag", this.loginParams.mCountryFlagRid);
            bundle.putString("phone_num", this.loginParams.mLoginPhoneAccount);
            intent.putExtras(bundle);
        }
        // Nothing is started while the presenter has no view.
        if (getView() != null) {
            getView().getContext().startActivity(intent);
        }
    }
}
