package com.velbeno.gifshow.login.fragment;

import android.content.Intent;

import com.velbeno.gifshow.login.activity.IntentHolder;
import com.velbeno.gifshow.login.activity.ResetPasswordActivity;

/**
 * First step of "forgot password": the phone number (prefilled from "phone_num" and
 * "country_code" when the login page had one) and the code texted to it. The code then goes to
 * the new-password step (ResetPasswordActivity, "CAPTCHA_CODE"), which the server matches to the
 * phone; this step closes.
 */
public class RetrievePsdFragment extends ChangePhoneVerifyFragment {
    /** The code request type of a password reset. */
    static final int CODE_TYPE_RESET_PASSWORD = 4;

    @Override
    protected void initFromIntent() {
        Intent source = getActivity().getIntent();
        Intent intent = new Intent();
        String phone = source.getStringExtra("phone_num");
        if (phone != null) {
            String countryCode = source.getStringExtra("country_code");
            intent.putExtra("phone_number", countryCode == null ? phone : countryCode + phone);
        }
        intent.putExtra("need_verify", false);
        intent.putExtra("show_reset_mobile_link", false);
        intent.putExtra("type", CODE_TYPE_RESET_PASSWORD);
        intentHolder = new IntentHolder(intent);
        super.initFromIntent();
    }

    @Override
    protected void setResultAndFinish(String token, Intent data) {
        Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
        intent.putExtra("CAPTCHA_CODE", mobileCode);
        startActivity(intent);
        getActivity().finish();
    }
}
