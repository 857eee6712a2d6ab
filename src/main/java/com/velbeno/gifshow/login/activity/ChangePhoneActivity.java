/*
 * Single-fragment screen for changing the bound phone number, with swipe-back always attached.
 * createIntent packs the verify code, phone number, country code and country flag resource id into
 * the extras. createFragment hands those same extras to ChangePhoneFragment.newInstance, so the
 * keys written here are the ones the fragment receives.
 */
package com.velbeno.gifshow.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.ChangePhoneFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;

public class ChangePhoneActivity extends SingleFragmentActivity {

    @android.support.annotation.NonNull
    static Intent createIntent(Activity activity,
                               String verifyCode,
                               String phoneNumber,
                               String countryCode,
                               int countryFlag) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        Bundle extra = new Bundle();
        extra.putString("arg_verify_code", verifyCode);
        extra.putString("arg_phone_number", phoneNumber);
        extra.putString("arg_country_code", countryCode);
        // ChangePhoneRouterImpl always passes 0 here, so routed launches carry no flag resource.
        extra.putInt("arg_country_flag_res_id", countryFlag);
        intent.putExtras(extra);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
    }

    @Override
    protected final Fragment createFragment() {
        return ChangePhoneFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public final String getPageUrl() {
        return "ks://bind/changephone";
    }

}
