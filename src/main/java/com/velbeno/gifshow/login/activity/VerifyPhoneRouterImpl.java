/*
 * Assembles the launch request for VerifyPhoneActivity. create sets the context, a new intent
 * naming the activity by class string, and the security flag and prompt extras, and marks the
 * request for a result. Each with method then writes one extra onto that intent and returns this.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Context;
import android.content.Intent;

import com.velbeno.page.router.builder.BaseRouteBuilder;

public final class VerifyPhoneRouterImpl extends BaseRouteBuilder<VerifyPhoneRouter> implements VerifyPhoneRouter {

    @Override
    public final VerifyPhoneRouter create(Context context, boolean accountSecurityVerify, String prompt) {
        request.context = context;
        request.intent = new Intent();
        // The class is named by string, so a rename or move of VerifyPhoneActivity must be
        // mirrored here or the launch fails to resolve.
        request.intent.setClassName(context, "com.velbeno.gifshow.login.activity.VerifyPhoneActivity");
        request.intent.putExtra("accountSecurityVerify", accountSecurityVerify);
        request.intent.putExtra("prompt", prompt);

        request.forResult = true;
        return this;
    }

    @Override
    public final VerifyPhoneRouter withPhoneNumber(String phoneNumber) {
        // Calling a with method twice keeps only the later value, since putExtra replaces an
        // existing key.
        request.intent.putExtra("phone_number", phoneNumber);
        return this;
    }

    @Override
    public final VerifyPhoneRouter withType(int type) {
        request.intent.putExtra("type", type);
        return this;
    }

    @Override
    public final VerifyPhoneRouter withTitle(String title) {
        request.intent.putExtra("title", title);
        return this;
    }

    @Override
    public final VerifyPhoneRouter withShowResetMobileLink(boolean show) {
        request.intent.putExtra("show_reset_mobile_link", show);
        return this;
    }

    @Override
    public final VerifyPhoneRouter withNeedMobile(boolean need) {
        request.intent.putExtra("need_mobile", need);
        return this;
    }

    @Override
    public final VerifyPhoneRouter withNeedVerify(boolean need) {
        request.intent.putExtra("need_verify", need);
        return this;
    }

    @Override
    public final VerifyPhoneRouter withVerifyUserId(String userId) {
        request.intent.putExtra("verify_userid", userId);
        return this;
    }

    @Override
    public final VerifyPhoneRouter withVerifyTrustDeviceToken(String deviceToken) {
        request.intent.putExtra("verify_trust_device_token", deviceToken);
        return this;
    }
}
