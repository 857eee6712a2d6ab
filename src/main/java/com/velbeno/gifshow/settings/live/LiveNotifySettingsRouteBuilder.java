/*
 * Route builder for the live notify settings screen that sets the context, the source and the
 * current settings; LiveNotifySettingsRouteBuilderImpl turns these into intent extras.
 */
package com.velbeno.gifshow.settings.live;

import android.content.Context;

import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.page.router.RouteBuilder;

public interface LiveNotifySettingsRouteBuilder extends RouteBuilder<LiveNotifySettingsRouteBuilder> {
    LiveNotifySettingsRouteBuilder setContext(Context context);

    LiveNotifySettingsRouteBuilder setFrom(String str);

    LiveNotifySettingsRouteBuilder setSettingInfo(GlobalLiveNoticeSettingInfo globalLiveNoticeSettingInfo);
}
