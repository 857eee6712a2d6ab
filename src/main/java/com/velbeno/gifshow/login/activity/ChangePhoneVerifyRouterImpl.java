/*
 * Targets ChangePhoneVerifyActivity by class reference with an intent that has no extras, and
 * marks the request so the activity is launched for a result.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Context;
import android.content.Intent;

import com.velbeno.page.router.builder.BaseRouteBuilder;

public final class ChangePhoneVerifyRouterImpl extends BaseRouteBuilder<ChangePhoneVerifyRouter> implements ChangePhoneVerifyRouter{

    @Override
    public final ChangePhoneVerifyRouter create(Context context) {
        request.forResult = true;
        request.context = context;
        request.intent = new Intent(context, ChangePhoneVerifyActivity.class);
        return this;
    }
}
