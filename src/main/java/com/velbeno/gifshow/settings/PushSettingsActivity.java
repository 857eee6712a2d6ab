/*
 * Shows an empty push settings page at once, then starts loading behind a progress dialog through
 * PushSettingsSubscribeFunction. showSettings turns liveSettings into one live-push row plus one
 * notice switch per item. cacheSettings writes liveSettings to preferences as JSON, and every
 * notice row is handed a callback that runs it. The page holds two disposables: the load, replaced
 * on each loadSettings call, and the composite shared by the notice rows. onDestroy releases both.
 */
package com.velbeno.gifshow.settings;

import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.settings.entry.LiveNoticeEntry;
import com.velbeno.gifshow.settings.entry.LivePushEntry;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.settings.live.model.LiveNoticeSwitchItem;
import com.velbeno.gifshow.settings.live.model.LiveSettingsModel;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.SwipeLayoutHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Push settings: the global live-notice row (opening the per-streamer list) and one switch per
 * message notice, loaded from the server, with the last answer kept as a fallback.
 */
public class PushSettingsActivity extends GifshowActivity {

    SettingsListFragment fragment;
    LiveSettingsModel liveSettings;
    /**
     * Kept in a field so that code outside loadSettings can reach the dialog it shows.
     */
    ProgressFragment loadingDialog;
    private Disposable mLoadDisposable;
    /**
     * Final and shared by every notice row across reloads, so one dispose in onDestroy covers them
     * all.
     */
    private final CompositeDisposable mSwitchDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
        fragment = new SettingsListFragment();
        fragment.titleResId = R.string.push_settings;
        fragment.setEntries(new ArrayList<SettingsItem>());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        // Runs after the empty page is committed, so the dialog appears over it.
        loadSettings();
    }

    final void loadSettings() {
        loadingDialog = new ProgressFragment();
        loadingDialog.show(getSupportFragmentManager(), "loading");
        // The previous load's disposable goes in together with the new subscription, and the
        // result replaces it in the field.
        mLoadDisposable = DisposableHelper.disposeAndThen(mLoadDisposable, new PushSettingsSubscribeFunction(this));
    }

    final void cacheSettings() {
        // Uses the app's type-adapted Gson; a null liveSettings is written as the JSON text null.
        AppPreferences.setLastPushSettingsInfo(ApiGsonConfig.typeAdaptedGson.toJson(liveSettings));
    }

    final void showSettings() {
        List<SettingsItem> entries = new ArrayList<>();
        // With no settings the list is empty, and the page still shows its title.
        if (liveSettings != null) {
            entries.add(new LivePushEntry(this, liveSettings.mLiveNotice));
            if (liveSettings.mItems != null) {
                for (int i = 0; i < liveSettings.mItems.size(); i++) {
                    LiveNoticeSwitchItem item = liveSettings.mItems.get(i);
                    // i is the item's position in mItems; each row gets the shared composite and a
                    // callback that re-caches the whole liveSettings.
                    entries.add(new LiveNoticeEntry(i, item, mSwitchDisposables, new Runnable() {
                        @Override
                        public void run() {
                            cacheSettings();
                        }
                    }));
                }
            }
        }
        // The entry list takes its rows before its view exists, so the loaded rows go to a new page.
        fragment = new SettingsListFragment();
        fragment.titleResId = R.string.push_settings;
        fragment.setEntries(entries);
        // commitAllowingStateLoss because this can run after the state is saved, when a plain
        // commit would throw.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DisposableHelper.dispose(mLoadDisposable);
        // The composite is disposed rather than cleared, so anything a row adds afterwards is
        // disposed at once.
        mSwitchDisposables.dispose();
    }

    @Override
    public String getPageUrl() {
        return "ks://settings/push";
    }
}
