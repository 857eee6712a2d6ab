/*
 * Ignores its value, dismisses the given progress fragment, and then switches the activity to its
 * load-failed state.
 */
package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.fragment.ProgressFragment;

import io.reactivex.functions.Consumer;

/**
 * 关闭进度框的回调
 */
final class CloseProgressCallback
        implements Consumer<Object> {
    private final AccountSecurityActivity activity;
    private final ProgressFragment progressFragment;

    CloseProgressCallback(
            AccountSecurityActivity activity, ProgressFragment progressFragment) {
        this.activity = activity;
        this.progressFragment = progressFragment;
    }

    @Override
    public final void accept(Object ignored) {
        AccountSecurityActivity activity = this.activity;
        // Dismiss first so the progress dialog does not stay on top of the failed-state view.
        this.progressFragment.dismiss();
        activity.showLoadFailed();
    }
}
