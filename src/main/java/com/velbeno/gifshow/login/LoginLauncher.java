/*
 * Route builder for the login flow: configure fills the pending request from the source context,
 * photo, user and result callback, and returns the same builder type so further RouteBuilder calls
 * can be chained.
 */
package com.velbeno.gifshow.login;

import android.content.Context;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.page.router.RouteBuilder;

public interface LoginLauncher extends RouteBuilder<LoginLauncher> {
    LoginLauncher configure(Context context, String source, String sourceForLog, int sourceLogin, String sourceTitle, QPhoto sourcePhoto, QUser sourceUser, QPreInfo sourcePrePhoto, ActivityResultCallback callback);
}
