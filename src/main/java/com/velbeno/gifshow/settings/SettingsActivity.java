/*
 * Builds the settings list once in onCreate and hands it to a SettingsListFragment that already
 * has its title and callback. createEntries picks rows by login state: only a logged-in user gets
 * the profile row and splitter at the top, and the splitter and logout footer at the end. The
 * private, blacklist, push and agreement rows are text rows whose click objects receive the
 * activity through a field. The other rows take the activity, or for cache cleaning the fragment,
 * in their constructors.
 */
package com.velbeno.gifshow.settings;

import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.settings.entry.AboutUsItem;
import com.velbeno.gifshow.settings.entry.CacheCleanModule;
import com.velbeno.gifshow.settings.entry.EntryFactory$1;
import com.velbeno.gifshow.settings.entry.EntryFactory$2;
import com.velbeno.gifshow.settings.entry.EntryFactory$3;
import com.velbeno.gifshow.settings.entry.EntryFactory$4;
import com.velbeno.gifshow.settings.entry.FeedbackEntry;
import com.velbeno.gifshow.settings.entry.FreeTrafficEntry;
import com.velbeno.gifshow.settings.entry.LiveAuthItem;
import com.velbeno.gifshow.settings.entry.LiveEntry;
import com.velbeno.gifshow.settings.entry.LogoutFooterItem;
import com.velbeno.gifshow.settings.entry.MyProfileItem;
import com.velbeno.gifshow.settings.entry.RateAppItem;
import com.velbeno.gifshow.settings.entry.ReminderItem;
import com.velbeno.gifshow.settings.entry.SplitterSettingsModule;
import com.velbeno.gifshow.settings.entry.TextEntryModule;
import com.velbeno.gifshow.settings.entry.UpgradeEntryModule;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.util.SwipeLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings page: hosts SettingsListFragment with the rows the entries package defines, each
 * row carrying its own action (profile, free traffic, privacy, blacklist, push, live, cache,
 * feedback, rating, upgrade, about, agreement, logout).
 */
public class SettingsActivity extends GifshowActivity {

    /**
     * Assigned before createEntries runs, because the cache row is built with it.
     */
    SettingsListFragment mSettingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
        mSettingsFragment = new SettingsListFragment();
        mSettingsFragment.titleResId = R.string.settings;
        // The callback is given the same fragment it is attached to.
        mSettingsFragment.fragmentListener = new SettingsFragmentCallback(mSettingsFragment);
        mSettingsFragment.setEntries(createEntries());
        // A plain commit is enough here, since this runs inside onCreate.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mSettingsFragment).commit();
    }

    final List<SettingsItem> createEntries() {
        List<SettingsItem> entries = new ArrayList<>();
        // Read once, so the rows stay as built if the login state changes while the page is open.
        boolean loggedIn = GifshowApplication.currentUser.isLogined();
        if (loggedIn) {
            entries.add(new MyProfileItem(this));
            entries.add(new SplitterSettingsModule());
        }
        entries.add(new FreeTrafficEntry(this));
        // The click object takes no constructor argument; its activity field is set on the next
        // line, before the row is added.
        EntryFactory$1 privateClick = new EntryFactory$1();
        privateClick.activity = this;
        entries.add(new TextEntryModule.Builder()
                .setEntry(R.drawable.settings_icon_private, getString(R.string.private_settings), R.drawable.line_vertical_divider_50)
                .setClickListener(privateClick).module);
        EntryFactory$2 blacklistClick = new EntryFactory$2();
        blacklistClick.activity = this;
        entries.add(new TextEntryModule.Builder()
                .setEntry(R.drawable.settings_icon_blacklist, getString(R.string.black_list), R.drawable.line_vertical_divider_50)
                .setClickListener(blacklistClick).module);
        // $4 is the push click and $3 the agreement click, so the class numbers don't follow row
        // order.
        EntryFactory$4 pushClick = new EntryFactory$4();
        pushClick.activity = this;
        entries.add(new TextEntryModule.Builder()
                .setEntry(R.drawable.settings_icon_push, getString(R.string.push_settings), R.drawable.line_vertical_divider_50)
                .setClickListener(pushClick).module);
        entries.add(new LiveEntry(this));
        entries.add(new LiveAuthItem(this));
        entries.add(new ReminderItem(this));
        // Separates the account and notice rows from the cache, feedback and app-info rows.
        entries.add(new SplitterSettingsModule());
        // Takes the fragment, not the activity, and relies on onCreate having assigned it already.
        entries.add(new CacheCleanModule(mSettingsFragment));
        entries.add(new FeedbackEntry(this));
        entries.add(new RateAppItem(this));
        entries.add(new UpgradeEntryModule(this));
        entries.add(new AboutUsItem(this));
        EntryFactory$3 agreementClick = new EntryFactory$3();
        agreementClick.activity = this;
        // Passes 0 where the other text rows pass a divider drawable; it is the last text row,
        // just before the optional footer.
        entries.add(new TextEntryModule.Builder()
                .setEntry(R.drawable.settings_icon_agreement, getString(R.string.user_agreement), 0)
                .setClickListener(agreementClick).module);
        // A guest's list ends at the agreement row.
        if (loggedIn) {
            entries.add(new SplitterSettingsModule());
            entries.add(new LogoutFooterItem());
        }
        return entries;
    }

    @Override
    public String getPageUrl() {
        return "ks://settings";
    }
}
