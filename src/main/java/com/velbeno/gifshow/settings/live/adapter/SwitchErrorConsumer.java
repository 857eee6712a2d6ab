/*
 * Handles a failed switch request for one presenter: it moves the switch to the opposite of the
 * requested value and passes the Throwable to ExceptionHandler with the presenter's activity.
 */
package com.velbeno.gifshow.settings.live.adapter;

import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

final class SwitchErrorConsumer implements Consumer {
    /**
     * The state the failed request tried to set; for example, true means the switch is put back to
     * off.
     */
    private final boolean enabled;
    private final LiveNotifyUserItemPresenter presenter;

    SwitchErrorConsumer(LiveNotifyUserItemPresenter liveNotifyUserItemPresenter, boolean enabled) {
        this.presenter = liveNotifyUserItemPresenter;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object obj) {
        LiveNotifyUserItemPresenter liveNotifyUserItemPresenter = this.presenter;
        boolean enabled = this.enabled;
        Throwable th = (Throwable) obj;
        // the request failed, so put the switch back
        liveNotifyUserItemPresenter.mNotifySwitchButton.setSwitch(!enabled, true);
        ExceptionHandler.handleException(liveNotifyUserItemPresenter.getActivity(), th);
    }
}
