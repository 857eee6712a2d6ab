/*
 * Fluent builder for the bind-phone route: create must be called first, since it sets up the
 * intent that each with method adds one extra to before returning this for chaining.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Context;

import com.velbeno.page.router.RouteBuilder;

public interface BindPhoneRouter extends RouteBuilder<BindPhoneRouter> {
    BindPhoneRouter create(Context context, String from, int logTrigger, boolean readContactsAfterBind);
    BindPhoneRouter withShowReturn(boolean showReturn);
    BindPhoneRouter withShowSkipGuide(boolean skip);
    BindPhoneRouter withIconNotification();
    BindPhoneRouter withBindForAccountReason(boolean fromAccountSecurity);
}
