/*
 * Handles a failed request to turn all live notifications on or off. It puts back the previous
 * switch position and stored state, then passes the error to the shared exception handler.
 */
package com.velbeno.gifshow.settings.live;

import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final boolean enabled;
    private final LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter;

    ErrorConsumer(LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object obj) {
        LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter = this.presenter;
        boolean enabled = this.enabled;
        Throwable th = (Throwable) obj;
        // the request failed, so put the switch and the local state back
        presenter.mSlipSwitchButton.setSwitch(!enabled, false);
        presenter.settingInfo.updatePushSwitch(!enabled);
        ExceptionHandler.handleException(presenter.getActivity(), th);
    }
}
