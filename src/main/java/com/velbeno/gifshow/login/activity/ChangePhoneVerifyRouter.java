/*
 * Builder for the change-phone verification route; create needs only a context.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Context;

import com.velbeno.page.router.RouteBuilder;

public interface ChangePhoneVerifyRouter extends RouteBuilder<ChangePhoneVerifyRouter> {
    ChangePhoneVerifyRouter create(Context context);
}
