/*
 * Handles a failed trust-device toggle request. Two server error codes are sent to follow-up phone
 * flows in the login plugin, and each flow gets a result listener that carries the earlier switch
 * value forward. Every other error is logged, the switch is put back to trustDeviceOn, and the
 * error is shown through the shared exception handler.
 */
package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;

/**
 * 信任设备开关请求失败的回调，按错误码引导验证或绑定手机
 */
final class BindPhoneErrorHandler implements Consumer<Throwable> {
    private final AccountSecurityActivity activity;
    /**
     * Switch value to restore on failure; it is also handed to the follow-up result listeners.
     */
    private final boolean trustDeviceOn;

    BindPhoneErrorHandler(AccountSecurityActivity activity, boolean trustDeviceOn) {
        this.activity = activity;
        this.trustDeviceOn = trustDeviceOn;
    }

    @Override
    public final void accept(Throwable throwable) {
        AccountSecurityActivity activity = this.activity;
        boolean trustDeviceOn = this.trustDeviceOn;
        // Skip all UI work once the screen is finishing, so no dialog or launcher starts on a
        // closing activity.
        if (activity.isFinishing()) {
            return;
        }
        if (throwable instanceof KwaiException) {
            KwaiException error = (KwaiException) throwable;
            if (error.mErrorCode == 1190) {
                // Code 1190 starts phone verification, using the server message as its text, with
                // request code 1; OpenTrustDeviceResultListener handles the outcome.
                ImplRegistry.getInstance(LoginPlugin.class)
                        .buildVerifyPhoneLauncher(
                                activity,
                                error.mErrorMessage,
                                null,
                                true,
                                null,
                                null
                        )
                        .setRequestCode(1)
                        .setListener(new OpenTrustDeviceResultListener(activity, trustDeviceOn))
                        .start();
                return;
            } else if (error.mErrorCode == 1192) {
                // Code 1192 starts phone binding instead, with request code 3 and
                // TrustDeviceFallbackResultListener.
                ImplRegistry.getInstance(LoginPlugin.class)
                        .buildBindPhoneLauncher(activity, false, null, error.mErrorMessage, 0)
                        .setRequestCode(3)
                        .setListener(new TrustDeviceFallbackResultListener(activity, trustDeviceOn))
                        .start();
                return;
            }
        }
        // The logged action is 37 when the tracked trust state is -1 and 36 otherwise;
        // KwaiExceptions with codes other than the two above also end up here.
        AccountSecurityLogger.logActionError(
                AccountSecurityLogger.getTrustState() == -1 ? 37 : 36, 12, throwable);
        activity.setSwitchState(trustDeviceOn);
        ExceptionHandler.handleException(activity, throwable);
    }
}
