/*
 * After a successful fans-notification request, shows a floating notice with the configured
 * duration and posts a CountdownController.Placeholder event on the default bus.
 */
package com.kwai.livepartner.live.room;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.FloatToastHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.widget.CountdownController;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class FansNotifySuccessConsumer implements Consumer {
    final FansNotifier notifier;

    public FansNotifySuccessConsumer(FansNotifier fansNotifier) {
        this.notifier = fansNotifier;
    }

    /**
     * Integer division truncates: a stored duration of 600000 ms shows as 10 minutes, and 90000 ms
     * shows as 1.
     */
    @Override
    public final void accept(Object obj) {
        // Duration is stored in milliseconds and shown in minutes
        FloatToastHelper.showNotify(this.notifier.context.getResources().getString(R.string.notify_fans_success, new Object[]{Long.valueOf((LivePartnerPrefs.getNotifyFansDuration() / 1000L) / 60L)}));
        EventBus.getDefault().post(new CountdownController.Placeholder());
    }
}
