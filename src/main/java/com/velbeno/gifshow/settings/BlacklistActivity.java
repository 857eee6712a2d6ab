package com.velbeno.gifshow.settings;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;

/**
 * The users this user has blocked (the settings blacklist row opens it).
 */
public class BlacklistActivity extends SingleFragmentActivity {

    @Override
    protected final Fragment createFragment() {
        return BlockUserListFragment.newInstance();
    }

    @Override
    public final String getPageUrl() {
        return "ks://settings/blacklist";
    }
}
