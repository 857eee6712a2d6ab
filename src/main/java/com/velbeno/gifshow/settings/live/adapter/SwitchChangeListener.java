/*
 * Reacts to the per-user notification switch. A change made by hand updates the model's
 * notifyStatus, logs a click event and starts a request to save the new state; changes not made by
 * hand are ignored. SwitchRequestFunction builds the request, and its success and failure go to
 * PushCountConsumer and SwitchErrorConsumer.
 */
package com.velbeno.gifshow.settings.live.adapter;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.utility.StringUtils;

final class SwitchChangeListener implements SlipSwitchButton.OnSwitchChangeListener {
    private final LiveNotifyUserItemPresenter presenter;

    SwitchChangeListener(LiveNotifyUserItemPresenter liveNotifyUserItemPresenter) {
        this.presenter = liveNotifyUserItemPresenter;
    }

    @Override
    public final void onSwitchChanged(SlipSwitchButton slipSwitchButton, boolean isChecked, boolean byHand) {
        boolean switchOn = true;
        LiveNotifyUserItemPresenter liveNotifyUserItemPresenter = this.presenter;
        // Only changes made by hand act, so setting the switch from code with byHand false leaves
        // the model and server untouched.
        if (byHand) {
            // notifyStatus changes before the request completes; for example, turning the switch
            // on sets it to 1 at once, and a failed request only moves the switch back.
            liveNotifyUserItemPresenter.model.notifyStatus = isChecked ? 1 : 0;
            String bizType = liveNotifyUserItemPresenter.model.userName;
            String userId = liveNotifyUserItemPresenter.model.userId;
            int position = liveNotifyUserItemPresenter.positionProvider.get().intValue();
            // The status is logged as on only when the switch is both checked and enabled.
            if (!(liveNotifyUserItemPresenter.mNotifySwitchButton.getSwitch() && liveNotifyUserItemPresenter.mNotifySwitchButton.isEnabled())) {
                switchOn = false;
            }
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.userPackage = new ClientContent.UserPackage();
            contentPackage.userPackage.identity = StringUtils.emptyIfNull(userId);
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.name = StringUtils.emptyIfNull(bizType);
            elementPackage.index = position;
            elementPackage.status = switchOn ? 1 : 2;
            elementPackage.value = 1.0;
            elementPackage.type = 1;
            elementPackage.action = 30526;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            // The previous request handle and the new request function go to
            // DisposableHelper.disposeAndThen, and its result becomes switchDisposable, which
            // onUnbind disposes.
            liveNotifyUserItemPresenter.switchDisposable = DisposableHelper.disposeAndThen(liveNotifyUserItemPresenter.switchDisposable, new SwitchRequestFunction(liveNotifyUserItemPresenter, isChecked));
        }
    }
}
