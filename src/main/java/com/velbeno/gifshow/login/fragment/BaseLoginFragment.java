package com.velbeno.gifshow.login.fragment;

import android.os.Bundle;

import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.users.loader.LoginHelper;

/**
 * Base of the phone login pages (phone entry, code, sign-up, reset): the login input they share in
 * {@link LoginParams}, filled from the page arguments.
 */
public abstract class BaseLoginFragment extends AbstractLoginFragment {
    protected LoginParams loginParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginParams = createLoginParams();
    }

    /** New input for this page, carrying where the login was asked for. */
    protected LoginParams createLoginParams() {
        LoginParams params = new LoginParams();
        Bundle arguments = getArguments();
        if (arguments != null) {
            params.mLoginSource = sourceLogin;
            params.mSourcePhoto = sourcePhoto;
            params.mSourcePrePhoto = sourcePreInfo;
            params.mSourceForLog = arguments.getString("SOURCE_FOR_LOG");
        }
        return params;
    }

    /** A login finished on this page: the app's after-login work runs. */
    public void onLoginSuccess(LoginUserResponse loginUserResponse) {
        LoginHelper.onLoginSuccess(loginUserResponse);
    }
}
