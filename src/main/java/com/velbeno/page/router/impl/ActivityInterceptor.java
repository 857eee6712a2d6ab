/*
 * Default interceptor that launches the request's intent from its context, choosing the launch
 * call from forResult and from the type of the context.
 */
package com.velbeno.page.router.impl;

import android.app.Activity;

import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.page.router.Interceptor;
import com.velbeno.page.router.RouteRequest;

/**
 * 系统Activity的startActivity跳转拦截器
 */
public final class ActivityInterceptor implements Interceptor {

    @Override
    public final void intercept(Chain chain) {

        RouteRequest request = chain.getRequest();

        if (request.forResult) {
            // The listener is only delivered when the context implements ActivityResultLauncher. A
            // plain Activity gets startActivityForResult, and the listener is not passed on.
            if (request.listener != null && request.context instanceof ActivityResultCallback.ActivityResultLauncher) {
                ((ActivityResultCallback.ActivityResultLauncher) request.context).startForResult(request.intent, request.requestCode,
                        request.listener);
            } else if (request.context instanceof Activity) {

                ((Activity) request.context).startActivityForResult(request.intent, request.requestCode);
            } else {

                // Result mode reaches this line when the context is neither a launcher with a
                // listener nor an Activity.
                throw new IllegalArgumentException("需要结果时，context必须是activity子类");
            }
        } else {

            request.context.startActivity(request.intent);
        }
    }
}
