/*
 * Requests the user's settings in onCreate, maps the response to a UserSettingOption and, back on
 * the main thread, builds a SettingsListFragment with one switch per privacy flag. Until the
 * answer arrives, the page has no list of its own. A failed request is reported through
 * ExceptionHandler and closes the page. The request's Disposable is kept so onDestroy can drop it
 * if the page closes first.
 */
package com.velbeno.gifshow.settings;

import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.UserSettingOption;
import com.velbeno.gifshow.settings.entry.SwitchModule;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's privacy settings as the server holds them (rest/gzone/user/settings): private
 * account, hidden location, private news. The app has no call to change them, so the switches
 * only show the state.
 */
public class PrivateSettingsActivity extends GifshowActivity {

    SettingsListFragment mFragment;
    /**
     * Holds the single settings request, so onDestroy can dispose of it.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
        mDisposable = GifshowApplication.getApiService().getUserSettings()
                .map(new ResponseMapper<UserSettingOption>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSettingOption>() {
                    @Override
                    public void accept(UserSettingOption option) {
                        showSettings(option);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
                        // Closes the page, since without the settings there is no list to show.
                        finish();
                    }
                });
    }

    final void showSettings(UserSettingOption option) {
        List<SettingsItem> entries = new ArrayList<>();
        // Row order follows the three flags: private account, hidden location, private news.
        entries.add(createSwitch(R.string.private_user, option.isPrivacyUser));
        entries.add(createSwitch(R.string.private_location, option.isLocationHidden));
        entries.add(createSwitch(R.string.private_news, option.mIsPrivacyNews));
        mFragment = new SettingsListFragment();
        mFragment.titleResId = R.string.private_settings;
        mFragment.setEntries(entries);
        // commitAllowingStateLoss because the answer can arrive after the activity's state is
        // saved, when a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    /**
     * Built without setSwitchListener, unlike the switches in LiveSettingsActivity; the row only
     * carries the checked value.
     */
    private SwitchModule createSwitch(int titleRes, boolean checked) {
        SwitchModule.Builder builder = new SwitchModule.Builder()
                .setEntry(getString(titleRes), R.drawable.line_vertical_divider_50)
                .setChecked(checked);
        return builder.module;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a late answer from reaching accept and building a fragment on a
        // destroyed activity.
        DisposableHelper.dispose(mDisposable);
    }

    @Override
    public String getPageUrl() {
        return "ks://settings/private";
    }
}
