package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when the user has bound a phone number to the account.
 */
public class PhoneBindEvent {
    public final String mCountryCode;
    public final String mPhone;

    public PhoneBindEvent(String countryCode, String phone) {
        mCountryCode = countryCode;
        mPhone = phone;
    }
}
