/*
 * Single-fragment phone login screen whose LoginWithPhoneFragment receives the launching intent's
 * extras as its arguments, so callers configure the fragment purely through intent extras.
 */
package com.velbeno.gifshow.login.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.LoginWithPhoneFragment;

public class LoginWithPhoneActivity extends SingleFragmentActivity {

    @Override
    protected final Fragment createFragment() {

        Fragment fragment = new LoginWithPhoneFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public final String getPageUrl() {
        return "ks://login_phone";
    }

}
