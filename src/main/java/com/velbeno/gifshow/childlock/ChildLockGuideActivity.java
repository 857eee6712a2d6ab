/*
 * Hosts the child-lock guide screen: the single-fragment base activity takes a new
 * ChildLockGuideFragment from createFragment, and getPageUrl reports a fixed page address.
 */
package com.velbeno.gifshow.childlock;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.childlock.fragment.ChildLockGuideFragment;

public class ChildLockGuideActivity extends SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        return new ChildLockGuideFragment();
    }
    @Override
    public final String getPageUrl() {
        return "ks://safe_lock";
    }

}
