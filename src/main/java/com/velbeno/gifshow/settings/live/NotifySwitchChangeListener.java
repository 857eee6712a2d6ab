package com.velbeno.gifshow.settings.live;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

/**
 * A change by hand stores the flag on the switch info and sends one "user" notice-switch request
 * for the row's user (1 on, 0 off); a failed request puts the flag and the switch back.
 */
final class NotifySwitchChangeListener implements SlipSwitchButton.OnSwitchChangeListener {
    private final LiveNotifyUserItemPresenter presenter;

    NotifySwitchChangeListener(LiveNotifyUserItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSwitchChanged(SlipSwitchButton button, final boolean on, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        final LiveNotifyUserSwitchInfo switchInfo = this.presenter.switchInfo;
        switchInfo.mWillNotify = on;
        this.presenter.disposable = DisposableHelper.disposeAndThen(this.presenter.disposable, ignored ->
            GameLiveServices.messageConfigApi().setLiveConfigStatus("user", switchInfo.getUser().getId(), on ? 1 : 0)
                .map(new ResponseMapper<>())
                .subscribe(Functions.emptyConsumer(), throwable -> {
                    switchInfo.mWillNotify = !on;
                    presenter.mNotifySwitchButton.setSwitch(!on, false);
                    ExceptionHandler.handleException(presenter.getActivity(), throwable);
                }));
    }
}
