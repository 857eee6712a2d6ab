/*
 * Sends the chosen on or off state for all live notifications to the server and routes the outcome
 * to SuccessConsumer or ErrorConsumer.
 */
package com.velbeno.gifshow.settings.live;

import com.google.common.base.Function;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;

final class SwitchApplyFunction implements Function {
    private final boolean enabled;
    private final LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter;

    SwitchApplyFunction(LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object obj) {
        LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter = this.presenter;
        boolean enabled = this.enabled;
        // The argument is ignored. The state goes out as 1 for on and 0 for off, and the returned
        // Disposable lets the caller cancel the request.
        return GameLiveServices.messageConfigApi().setLiveConfigEnabled("all", enabled ? 1 : 0).subscribe(new SuccessConsumer(presenter, enabled), new ErrorConsumer(presenter, enabled));
    }
}
