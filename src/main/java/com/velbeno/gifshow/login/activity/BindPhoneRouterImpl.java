/*
 * Builds the launch request for BindPhoneActivity. create fills in the context, a new intent that
 * names the activity by class string, and the base extras, and it marks the request for a result.
 * The with methods then add optional extras to that same intent.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Context;
import android.content.Intent;

import com.velbeno.page.router.builder.BaseRouteBuilder;

public final class BindPhoneRouterImpl extends BaseRouteBuilder<BindPhoneRouter> implements BindPhoneRouter {

    @Override
    public final BindPhoneRouter create(Context context, String from, int logTrigger, boolean readContactsAfterBind) {
        request.context = context;
        request.intent = new Intent();
        request.intent.setClassName(context, "com.velbeno.gifshow.login.activity.BindPhoneActivity");
        // BindPhoneActivity reads this as a string and enables swipe-back only when it is
        // non-empty; for example, from = "" gives no swipe.
        request.intent.putExtra("force_bind", from);
        request.intent.putExtra("LogTrigger", logTrigger);
        request.intent.putExtra("read_contacts_after_bind", readContactsAfterBind);
        request.forResult = true;
        return this;
    }

    @Override
    public final BindPhoneRouter withShowReturn(boolean showReturn) {
        // Read back through IntentParams.isShowReturn, which treats a missing value as true, so
        // only passing false here restricts back navigation.
        request.intent.putExtra("show_return", showReturn);
        return this;
    }

    @Override
    public final BindPhoneRouter withShowSkipGuide(boolean skip) {
        request.intent.putExtra("show_skip_guide", skip);
        return this;
    }

    @Override
    public final BindPhoneRouter withIconNotification() {
        request.intent.putExtra("hasIconNotification", true);
        return this;
    }

    @Override
    public final BindPhoneRouter withBindForAccountReason(boolean fromAccountSecurity) {
        request.intent.putExtra("bind_for_account_reason", fromAccountSecurity);
        return this;
    }
}
