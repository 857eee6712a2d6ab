/*
 * Handles a successful phone change: if the fragment is still attached, it returns RESULT_OK to
 * the caller, closes the activity, saves the new full number and queues a success toast for
 * SettingsActivity.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.settings.SettingsActivity;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

final class ChangePhoneResultConsumer implements Consumer {
    private final ChangePhoneFragment fragment;
    private final String phone;

    ChangePhoneResultConsumer(ChangePhoneFragment changePhoneFragment, String str) {
        this.fragment = changePhoneFragment;
        this.phone = str;
    }

    @Override
    public final void accept(Object obj) {
        ChangePhoneFragment changePhoneFragment = fragment;
        String str = phone;
        // Every step is skipped when isAdded() returns false.
        if (changePhoneFragment.isAdded()) {
            // The result is set before finish so the caller receives RESULT_OK.
            changePhoneFragment.getActivity().setResult(Activity.RESULT_OK, new Intent());
            changePhoneFragment.getActivity().finish();
            // Stores country code plus phone, e.g. "+1" and "2345" become "+12345".
            AppSettings.saveLocalUserInfo(changePhoneFragment.mobileCountryCode + str);
            ToastUtil.notifyInPendingActivity(SettingsActivity.class, R.string.change_phone_success, new Object[0]);
        }
    }
}
