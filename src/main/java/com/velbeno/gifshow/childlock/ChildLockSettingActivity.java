/*
 * Hosts the child-lock password entry screen, passing the launching intent's extras on as the
 * arguments of a new ChildLockSettingFragment, which reads its mode flag from them.
 */
package com.velbeno.gifshow.childlock;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.childlock.fragment.ChildLockSettingFragment;

public class ChildLockSettingActivity extends SingleFragmentActivity {

    /**
     * Immutable holder that carries one integer child-lock status code.
     */
    public static final class ChildLockStatus {
        public final int status;

        public ChildLockStatus(int status) {
            this.status = status;
        }
    }

    @Override
    protected final Fragment createFragment() {
        ChildLockSettingFragment fragment = new ChildLockSettingFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
    @Override
    public final String getPageUrl() {
        return "ks://safe_lock";
    }

}
