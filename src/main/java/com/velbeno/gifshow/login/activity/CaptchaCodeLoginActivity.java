/*
 * Single-fragment screen that shows CaptchaLoginFragment with its title bar hidden, passing the
 * launching intent's extras straight through as the fragment's arguments.
 */
package com.velbeno.gifshow.login.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.CaptchaLoginFragment;

public class CaptchaCodeLoginActivity extends SingleFragmentActivity {

    @Override
    protected final boolean isTitleHidden() {
        return true;
    }

    @Override
    protected final Fragment createFragment() {
        CaptchaLoginFragment fragment1 = new CaptchaLoginFragment();
        // Forwarding the extras lets the caller's launch parameters reach the fragment untouched.
        fragment1.setArguments(getIntent().getExtras());
        return fragment1;
    }

    @Override
    public final String getPageUrl() {
        return "ks://login_by_phone_captcha";
    }
}
