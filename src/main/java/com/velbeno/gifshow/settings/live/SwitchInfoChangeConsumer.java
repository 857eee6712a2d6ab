package com.velbeno.gifshow.settings.live;

import io.reactivex.functions.Consumer;

/**
 * Runs on every change of the row's switch info and shows its notify flag on the switch without
 * calling the change listener.
 */
final class SwitchInfoChangeConsumer implements Consumer<LiveNotifyUserSwitchInfo> {
    private final LiveNotifyUserItemPresenter presenter;

    SwitchInfoChangeConsumer(LiveNotifyUserItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(LiveNotifyUserSwitchInfo switchInfo) {
        this.presenter.mNotifySwitchButton.setSwitch(switchInfo.mWillNotify, false);
    }
}
