package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when the account's phone number was verified or changed.
 */
public class PhoneChangedEvent {
    public final String mCountryCode;
    public final String mPhone;

    public PhoneChangedEvent(String countryCode, String phone) {
        mCountryCode = countryCode;
        mPhone = phone;
    }
}
