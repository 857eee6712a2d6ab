/*
 * Receives a freshly loaded push-settings model, stores it on the activity, closes any loading
 * dialog, then caches the settings and displays them.
 */
package com.velbeno.gifshow.settings;

import com.velbeno.gifshow.settings.live.model.LiveSettingsModel;

import io.reactivex.functions.Consumer;

final class PushSettingsReloadConsumer implements Consumer {
    private final PushSettingsActivity activity;

    PushSettingsReloadConsumer(PushSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        PushSettingsActivity activity = this.activity;
        // The cast assumes the stream emits a LiveSettingsModel; any other type throws
        // ClassCastException here.
        activity.liveSettings = (LiveSettingsModel) obj;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.cacheSettings();
        activity.showSettings();
    }
}
