/*
 * Handles a failed unlink of a third-party platform. It logs a task event from the page source and
 * the throwable. It then shows the bind-phone prompt for error 546, or passes any other error to
 * the shared exception handler.
 */
package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

/**
 * 解绑第三方登录平台失败的回调
 */
final class UnbindErrorCallback implements Consumer<Throwable> {
    private final AccountSecurityActivity activity;
    private final String pageSource;

    UnbindErrorCallback(AccountSecurityActivity activity, String pageSource) {
        this.activity = activity;
        this.pageSource = pageSource;
    }

    @Override
    public final void accept(Throwable throwable) {
        AccountSecurityActivity activity = this.activity;
        String pageSource = this.pageSource;

        ClientLogger.logTaskEvent(
                AccountSecurityActivity.buildPlatformResultLog(
                        pageSource, 8, 1120, throwable));
        // Only a KwaiException can carry code 546; other throwables go straight to the handler.
        if (throwable instanceof KwaiException
                && 546 == ((KwaiException) throwable).mErrorCode) {
            activity.showBindPhoneRequired();
        } else {
            ExceptionHandler.handleException(activity, throwable);
        }
    }
}
