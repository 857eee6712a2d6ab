/*
 * Holds a phone number and, when the observed call emits, binds it through
 * BindPhoneInputPhoneFragment.bindPhone; the emitted result itself is ignored.
 */
package com.velbeno.gifshow.login.fragment;

import io.reactivex.functions.Consumer;

final class PhoneBindConsumer implements Consumer {

    private final BindPhoneInputPhoneFragment fragment;
    private final String phone;

    PhoneBindConsumer(BindPhoneInputPhoneFragment bindPhoneInputPhoneFragment, String phone) {
        fragment = bindPhoneInputPhoneFragment;
        this.phone = phone;
    }

    @Override
    public final void accept(Object result) {
        fragment.bindPhone(phone);
    }

}
