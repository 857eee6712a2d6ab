/*
 * Handles a failed push-settings load by falling back to the settings JSON last saved in
 * preferences. With a cached copy it parses it into the activity's settings model, closes the
 * loading dialog and shows the settings. Without one it closes the dialog and shows a
 * loading-failed tip whose retry button reloads the settings.
 */
package com.velbeno.gifshow.settings;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.settings.live.model.LiveSettingsModel;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class PushSettingsFallbackConsumer implements Consumer {
    private final PushSettingsActivity activity;

    PushSettingsFallbackConsumer(PushSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // The argument, the failure itself, is not read; only whether a cached string exists
        // decides what is shown.
        PushSettingsActivity activity = this.activity;
        // Fall back to the cached settings; show a retry tip if there are none
        String cachedSettings = AppPreferences.getLastPushSettingsInfo();
        if (!StringUtils.isEmpty((CharSequence) cachedSettings)) {
            activity.liveSettings = ApiGsonConfig.typeAdaptedGson.fromJson(cachedSettings, LiveSettingsModel.class);
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.showSettings();
        } else {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            // The retry button is looked up inside the tip view returned by showTips.
            TipsManager.showTips(activity.fragment.mContentLayout, TipsType.LOADING_FAILED)
                    .findViewById(R.id.retry_btn).setOnClickListener(new RetryClickListener(activity));
        }
    }
}
