/*
 * Builds the intent that opens LiveNotifySettingsActivity for a result. It stores the source under
 * from and the settings under KEY_GLOBAL_PUSH_SETTING, the keys the activity and fragment read.
 */
package com.velbeno.gifshow.settings.live;

import android.content.Context;
import android.content.Intent;

import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.page.router.builder.BaseRouteBuilder;

public final class LiveNotifySettingsRouteBuilderImpl extends BaseRouteBuilder<LiveNotifySettingsRouteBuilder> implements LiveNotifySettingsRouteBuilder {
    @Override
    public final LiveNotifySettingsRouteBuilder setFrom(String from) {
        // Writes into the intent that setContext creates, so setContext has to be called before
        // this method and before setSettingInfo.
        this.request.intent.putExtra("from", from);
        return this;
    }

    @Override
    public final LiveNotifySettingsRouteBuilder setSettingInfo(GlobalLiveNoticeSettingInfo settingInfo) {
        this.request.intent.putExtra("KEY_GLOBAL_PUSH_SETTING", settingInfo);
        return this;
    }

    @Override
    public final LiveNotifySettingsRouteBuilder setContext(Context context) {
        this.request.context = context;
        this.request.intent = new Intent();
        this.request.intent.setClassName(context, "com.velbeno.gifshow.settings.live.LiveNotifySettingsActivity");
        // Every route built through this class asks for a result.
        this.request.forResult = true;
        return this;
    }
}
