/*
 * Reacts to each emission of the shared setting info's observable by re-reading its mGlobalStatus
 * flag and enabling or disabling the bound presenter's notify switch to match; the emitted value
 * itself is ignored.
 */
package com.velbeno.gifshow.settings.live.adapter;

import io.reactivex.functions.Consumer;

final class GlobalStatusConsumer implements Consumer {
    private final LiveNotifyUserItemPresenter presenter;

    GlobalStatusConsumer(LiveNotifyUserItemPresenter liveNotifyUserItemPresenter) {
        this.presenter = liveNotifyUserItemPresenter;
    }

    @Override
    public final void accept(Object obj) {
        LiveNotifyUserItemPresenter liveNotifyUserItemPresenter = this.presenter;
        liveNotifyUserItemPresenter.mNotifySwitchButton.setEnabled(liveNotifyUserItemPresenter.settingInfo.mGlobalStatus);
    }
}
