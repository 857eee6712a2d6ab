/*
 * Runs when a live notice switch request succeeds: it records the new state in the entry's setting
 * as 1 for on or 0 for off, then runs the entry's callback.
 */
package com.velbeno.gifshow.settings.entry;

import io.reactivex.functions.Consumer;

final class LiveSwitchSuccessConsumer implements Consumer {
    private final LiveNoticeEntry presenter;
    private final boolean checked;

    LiveSwitchSuccessConsumer(LiveNoticeEntry presenter, boolean checked) {
        this.presenter = presenter;
        this.checked = checked;
    }

    @Override
    public final void accept(Object obj) {
        LiveNoticeEntry presenter = this.presenter;
        boolean checked = this.checked;
        presenter.settingInfo.value = checked ? 1 : 0;
        presenter.callback.run();
    }
}
