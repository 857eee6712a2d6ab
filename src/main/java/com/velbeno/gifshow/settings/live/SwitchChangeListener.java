/*
 * Turns a user's flip of the header switch into a logged event and a server request.
 */
package com.velbeno.gifshow.settings.live;

import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.SlipSwitchButton;

final class SwitchChangeListener implements SlipSwitchButton.OnSwitchChangeListener {
    private final LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter;

    SwitchChangeListener(LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSwitchChanged(SlipSwitchButton slipSwitchButton, boolean newState, boolean isByUser) {
        LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter presenter = this.presenter;
        // programmatic changes (e.g. reverting after a failed request) are not sent to the server
        if (isByUser) {
            SwitchLogger.logView("开播通知", 0, newState);
            // The previous subscription and a SwitchApplyFunction for the new state go to
            // DisposableHelper.disposeAndThen. The result is kept in presenter.subscription, which
            // the presenter's onDestroy disposes.
            presenter.subscription = DisposableHelper.disposeAndThen(presenter.subscription, new SwitchApplyFunction(presenter, newState));
        }
    }
}
