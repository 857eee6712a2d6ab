package com.velbeno.gifshow.settings.entry;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.settings.live.SwitchLogger;
import com.velbeno.gifshow.widget.SlipSwitchButton;

final class SwitchChangeListener implements SlipSwitchButton.OnSwitchChangeListener {
    private final LiveNoticeEntry presenter;

    SwitchChangeListener(LiveNoticeEntry presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSwitchChanged(SlipSwitchButton slipSwitchButton, boolean checked, boolean isUserInteraction) {
        LiveNoticeEntry presenter = this.presenter;
        // Only changes made by the user are sent to the server
        if (isUserInteraction) {
            // This logs isEnabled() as read before the request. settingInfo.value only changes
            // later, in the success handler.
            SwitchLogger.logView(presenter.settingInfo.title, presenter.position, presenter.settingInfo.isEnabled());
            // The request is tied to the presenter's disposables. On success the value is stored;
            // on failure the switch is flipped back.
            presenter.disposables.add(GameLiveServices.messageConfigApi().setConfigStatus(presenter.settingInfo.key, checked ? 1 : 0)
                    .subscribe(new LiveSwitchSuccessConsumer(presenter, checked), new LiveSwitchErrorConsumer(slipSwitchButton, checked)));
        }
    }
}
