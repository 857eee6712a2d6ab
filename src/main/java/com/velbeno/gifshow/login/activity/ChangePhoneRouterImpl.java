/*
 * Fills the route request by delegating to ChangePhoneActivity.createIntent, so the extra keys are
 * defined in one place, and asks for a result.
 */
package com.velbeno.gifshow.login.activity;

import android.app.Activity;

import com.velbeno.page.router.builder.BaseRouteBuilder;

public final class ChangePhoneRouterImpl extends BaseRouteBuilder<ChangePhoneRouter> implements ChangePhoneRouter {

    @Override
    public final ChangePhoneRouter create(Activity ctx, String verifyCode, String phoneNumber, String countryCode) {
        request.forResult = true;
        request.context = ctx;
        // The country flag argument is fixed at 0.
        request.intent = ChangePhoneActivity.createIntent(ctx,verifyCode, phoneNumber, countryCode,0);
        return this;
    }
}
