package com.velbeno.gifshow.login.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.RetrievePsdFragment;

/**
 * "Forgot password" from the login page: the phone and its texted code, then the new password.
 */
public class RetrievePsdActivity extends SingleFragmentActivity {

    @Override
    protected final Fragment createFragment() {
        return new RetrievePsdFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ks://login_retrieve_password";
    }
}
