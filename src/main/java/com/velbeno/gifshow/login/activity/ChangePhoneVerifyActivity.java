/*
 * Single-fragment verification screen for the phone change, with swipe-back attached after the
 * base onCreate. Unlike its sibling screens, it passes no launch extras to
 * ChangePhoneVerifyFragment, so the fragment starts without arguments.
 */
package com.velbeno.gifshow.login.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.ChangePhoneVerifyFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;

public class ChangePhoneVerifyActivity extends SingleFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
    }

    @Override
    protected final Fragment createFragment() {
        return new ChangePhoneVerifyFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ks://bind/changephoneverify";
    }

}
