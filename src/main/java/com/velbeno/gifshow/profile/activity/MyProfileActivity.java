/*
 * Shows the signed-in user's own profile. When nobody is signed in, createFragment returns no
 * fragment and onCreate starts the login flow with request code 1. LoginResultListener then calls
 * replaceFragment on RESULT_OK or finishes the page, so the fragment appears only after a
 * successful login.
 */
package com.velbeno.gifshow.profile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.profile.avatar.SelfProfileFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.swipe.SwipeHelper;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class MyProfileActivity extends SingleFragmentActivity {

    @Override
    protected final Fragment createFragment() {
        // Returns null when signed out; the login started in onCreate supplies the fragment later
        // through replaceFragment.
        if (GifshowApplication.currentUser.isLogined()) {
            return SelfProfileFragment.newInstance();
        } else {
            return null;
        }
    }

    @Override
    public final String getPageUrl() {
        return "ksgz://self";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, 0, false);
        SwipeLayout swipeLayout = SwipeLayoutHelper.attachSwipeLayout(this);
        // Smooth swipe is added only when the intent carries a true "arg_enable_smooth_swipe"; a
        // missing extra reads as false.
        if (getIntent() != null && getIntent().getBooleanExtra("arg_enable_smooth_swipe", false)) {
            SwipeHelper.attach(this, swipeLayout, null);
        }

        if (!GifshowApplication.currentUser.isLogined()) {
            ImplRegistry.getInstance(LoginPlugin.class).buildLoginLauncher(this,
                    "ksgz://self", "my_profile", 50,
                    null, null, null,
                    null, new LoginResultListener(this)).setRequestCode(1).start();
        }
    }
}
