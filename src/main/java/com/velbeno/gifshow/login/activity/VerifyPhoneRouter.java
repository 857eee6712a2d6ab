/*
 * Fluent builder for the phone verification route. create must come first because it builds the
 * intent; every with method then adds one extra and returns the builder for chaining, as in
 * create(ctx, true, p).withType(2).withTitle(t).
 */
package com.velbeno.gifshow.login.activity;

import android.content.Context;

import com.velbeno.page.router.RouteBuilder;

public interface VerifyPhoneRouter extends RouteBuilder<VerifyPhoneRouter> {
    VerifyPhoneRouter create(Context context, boolean accountSecurityVerify, String prompt);
    VerifyPhoneRouter withPhoneNumber(String phoneNumber);
    VerifyPhoneRouter withType(int type);
    VerifyPhoneRouter withTitle(String title);
    VerifyPhoneRouter withShowResetMobileLink(boolean show);
    VerifyPhoneRouter withNeedMobile(boolean need);
    VerifyPhoneRouter withNeedVerify(boolean need);
    VerifyPhoneRouter withVerifyUserId(String userId);
    VerifyPhoneRouter withVerifyTrustDeviceToken(String trustDeviceToken);
}
