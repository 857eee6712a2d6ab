/*
 * Sign-up password screen with a hidden title that forwards launch extras to RegisterFragment. It
 * mirrors the profile screen by finishing on resume once a user is logged in.
 */
package com.velbeno.gifshow.login.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.RegisterFragment;

public class RegisterActivity extends SingleFragmentActivity {

    @Override
    protected final Fragment createFragment() {
        Fragment fragment = new RegisterFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public void onResume() {
        // Checked on every resume, so returning here after a login elsewhere closes the screen.
        if (GifshowApplication.currentUser.isLogined()) {
            finish();
        }
        super.onResume();
    }

    @Override
    protected final boolean isTitleHidden() {
        return true;
    }

    @Override
    public final String getPageUrl() {
        return "ks://signup_set_password";
    }

}
