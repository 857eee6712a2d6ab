/*
 * Hosts the live notify settings screen. start opens it through the route builder with the
 * caller's source and current settings. onCreate reads the source and puts
 * LiveNotifySettingsFragment in the content area, and finish posts the fragment's settings on the
 * EventBus as a SettingsChangedEvent.
 */
package com.velbeno.gifshow.settings.live;

import android.content.Context;
import android.os.Bundle;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;

public class LiveNotifySettingsActivity extends GifshowActivity {
    /**
     * Overwritten in onCreate by the from extra, which may be null; getPageUrl falls back to
     * unknown when the value is null or empty.
     */
    String fromSource = "unknown";
    private LiveNotifySettingsFragment settingsFragment = new LiveNotifySettingsFragment();

    /**
     * Posted from finish, carrying the settings object the fragment held when the screen closed.
     */
    public static final class SettingsChangedEvent {
        public final GlobalLiveNoticeSettingInfo settingInfo;

        public SettingsChangedEvent(GlobalLiveNoticeSettingInfo settingInfo) {
            this.settingInfo = settingInfo;
        }
    }

    public static void start(@android.support.annotation.NonNull Context context, @android.support.annotation.NonNull String from, GlobalLiveNoticeSettingInfo oldSettings, ActivityResultCallback callback) {
        // setContext is called first because it creates the intent that the other setters write
        // their extras into.
        ImplRegistry.createInstance(LiveNotifySettingsRouteBuilder.class)
                .setContext(context)
                .setFrom(from)
                .setSettingInfo(oldSettings)
                .setListener(callback)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fromSource = new IntentHolder(getIntent()).intent.getStringExtra("from");
        SwipeLayoutHelper.attachSwipeLayout(this);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, this.settingsFragment).commit();
    }

    @Override
    public final String getPageUrl() {
        return "ks://settings/livenotify?from=" + StringUtils.defaultIfEmpty(this.fromSource, "unknown");
    }

    @Override
    public final int getPageCategory() {
        // LiveNotifySettingsFragment returns the same page category and page source values.
        return 1;
    }

    @Override
    public final int getPageSource() {
        return 30105;
    }

    @Override
    public void finish() {
        super.finish();
        // hand the possibly changed settings back to whoever opened this screen
        if (this.settingsFragment != null && this.settingsFragment.settingInfo != null) {
            EventBus.getDefault().post(new SettingsChangedEvent(this.settingsFragment.settingInfo));
        }
    }
}
