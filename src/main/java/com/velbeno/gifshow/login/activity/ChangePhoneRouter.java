/*
 * Builder for the change-phone route, taking the verify code and the new number with its country
 * code.
 */
package com.velbeno.gifshow.login.activity;

import android.app.Activity;

import com.velbeno.page.router.RouteBuilder;

public interface ChangePhoneRouter extends RouteBuilder<ChangePhoneRouter> {
    ChangePhoneRouter create(Activity ctx, String verifyCode, String phoneNumber, String countryCode);
}
