/*
 * Runs when the request to switch all live notifications succeeds. The response is ignored, and
 * the requested state is stored in the presenter's settingInfo, mirroring what ErrorConsumer
 * restores on failure.
 */
package com.velbeno.gifshow.settings.live;

import io.reactivex.functions.Consumer;

final class SuccessConsumer implements Consumer {
    private final boolean enabled;
    private final LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter;

    SuccessConsumer(LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object obj) {
        LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter = this.presenter;
        boolean enabled = this.enabled;
        presenter.settingInfo.updatePushSwitch(enabled);
    }
}
