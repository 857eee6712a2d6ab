/*
 * Handles a failed attempt to bind a third-party platform account. It first logs a task event
 * built from the page source and the throwable, then checks the error code. Code 544 shows a
 * non-cancelable bind-failure dialog and logs a click event; any other error goes to the shared
 * exception handler.
 */
package com.velbeno.gifshow.activity;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

/**
 * 给第三方平台绑定账号的错误回调
 */
final class BindPlatformErrorCallback implements Consumer<Throwable> {
    private final AccountSecurityActivity activity;
    /**
     * Platform name, used as the page source in the log.
     */
    private final String pageSource;

    BindPlatformErrorCallback(AccountSecurityActivity activity, String pageSource) {
        this.activity = activity;
        this.pageSource = pageSource;
    }

    @Override
    public final void accept(Throwable throwable) {
        AccountSecurityActivity activity = this.activity;
        String pageSource = this.pageSource;

        ClientLogger.logTaskEvent(
                AccountSecurityActivity.buildPlatformResultLog(
                        pageSource, 8, 826, throwable));
        if (throwable instanceof KwaiException
                && 544
                == ((KwaiException) throwable).mErrorCode) {
            // The dialog cannot be cancelled, so the user has to tap the acknowledge button, which
            // has no listener and only dismisses it.
            DialogHelper.createBuilder(activity)
                    .setTitle(R.string.bind_failure)
                    .setMessage(R.string.link_account_already_bind_desc)
                    .setCancelable(false)
                    .setPositiveButton(R.string.know_already, null)
                    .show();
            ClientEvent.ElementPackage ep = new ClientEvent.ElementPackage();
            // Only the action is set on the element package; 6 and null are passed through as
            // given.
            ep.action = 1105;
            ClientLogger.logClickEvent(6, ep, null);
        } else {
            ExceptionHandler.handleException(activity, throwable);
        }
    }
}
