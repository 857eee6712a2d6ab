/*
 * When the message shield dialog closes, schedules the live float bar to hide after 1200 ms and
 * saves the current message and gift shield flags.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;

import com.smile.gifshow.AppPreferences;
import com.velbeno.plugin.live.controller.AudienceOrientationController;

final class ShieldMessageDismissListener implements DialogInterface.OnDismissListener {
    private final LiveShieldMessagePresenter presenter;

    ShieldMessageDismissListener(LiveShieldMessagePresenter liveShieldMessagePresenter) {
        this.presenter = liveShieldMessagePresenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LiveShieldMessagePresenter liveShieldMessagePresenter = this.presenter;
        // Both steps need the live context and its orientation controller; without them, neither
        // the delayed hide nor the saving happens.
        if (liveShieldMessagePresenter.liveContext != null && liveShieldMessagePresenter.liveContext.orientationController != null) {
            AudienceOrientationController audienceOrientationController = liveShieldMessagePresenter.liveContext.orientationController;
            // Posted on the float bar view, so hideFloatBarRunnable runs on the UI thread 1200 ms
            // later.
            audienceOrientationController.mLiveFloatBar.postDelayed(audienceOrientationController.hideFloatBarRunnable, 1200);
            // The shield choices are saved where the presenter reads them back (enable_simple_*):
            // messageShielded and giftShielded.
            AppPreferences.setEnableSimpleMessage(LiveShieldMessagePresenter.messageShielded);
            AppPreferences.setEnableSimpleGift(LiveShieldMessagePresenter.giftShielded);
        }
    }
}
