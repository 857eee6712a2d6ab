/*
 * Phone verification screen that reuses ChangePhoneVerifyFragment without passing launch extras to
 * it. Its two package-private flags start as true.
 */
package com.velbeno.gifshow.login.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.ChangePhoneVerifyFragment;

public class VerifyPhoneActivity extends SingleFragmentActivity {
    boolean needMobile = true;
    boolean needVerify = true;

    @Override
    protected final Fragment createFragment() {
        return new ChangePhoneVerifyFragment();
    }

    @Override
    public final String getPageUrl() {
        return "ks://verify_account_by_phone";
    }
}
