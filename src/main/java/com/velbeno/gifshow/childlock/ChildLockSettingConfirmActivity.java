/*
 * Hosts the child-lock confirmation step, passing the launching intent's extras on as the
 * ChildLockConfirmFragment's arguments; those extras must carry the password under "key_password".
 */
package com.velbeno.gifshow.childlock;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.childlock.fragment.ChildLockConfirmFragment;

public class ChildLockSettingConfirmActivity extends SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        ChildLockConfirmFragment fragment = new ChildLockConfirmFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
    @Override
    public final String getPageUrl() {
        return "ks://safe_lock";
    }
}
