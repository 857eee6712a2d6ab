/*
 * Builds the live settings list once in onCreate and shows it in a SettingsListFragment. The list
 * has a follow-live auto-play switch, a treasure-box switch unless that box is disabled, and a
 * background-playing header over two option rows. Both option rows share one select listener, each
 * option carries its policy number as its value, and the row matching the stored policy starts
 * selected.
 */
package com.velbeno.gifshow.settings;

import android.content.Intent;
import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.SelectOption;
import com.velbeno.gifshow.settings.entry.EntryFactory;
import com.velbeno.gifshow.settings.entry.SwitchModule;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.util.SwipeLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Live settings: auto-play of followed live streams, the treasure box, and what a live stream
 * does when the app goes to the background (one of the options, saved as the playing policy).
 */
public class LiveSettingsActivity extends GifshowActivity {

    /**
     * Stored values of the background playing policy; createOption puts them into the option rows.
     */
    static final int POLICY_STOP = 0;
    static final int POLICY_KEEP_AUDIO = 1;

    List<SettingsItem> entries;
    SettingsListFragment mFragment;

    /**
     * Launches the page from any GifshowActivity with a plain intent.
     */
    public static void start(GifshowActivity activity) {
        activity.startActivity(new Intent(activity, LiveSettingsActivity.class));
    }

    /** The follow-live auto-play switch. */
    static void applySwitchState(boolean checked) {
        // Writes the preference on every toggle, with no confirm step.
        AppPreferences.setFollowLiveAutoPlay(checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
        entries = new ArrayList<>();
        entries.add(new SwitchModule.Builder()
                .setEntry(getString(R.string.follow_live_auto_play), R.drawable.line_vertical_divider_50)
                .setChecked(AppPreferences.isFollowLiveAutoPlay())
                .setSwitchListener(LiveSettingsSwitchListener.INSTANCE).module);
        // When the box is disabled, the row is left out entirely, not just shown unchecked.
        if (!AppPreferences.isDisableLiveTreasureBox()) {
            entries.add(new SwitchModule.Builder()
                    .setEntry(getString(R.string.live_treasure_box), R.drawable.line_vertical_divider_50)
                    .setChecked(AppPreferences.isLiveTreasureBoxSwitchOn())
                    .setSwitchListener(new LiveSettingsPushListener(this)).module);
        }
        // Header for the two option rows that follow it.
        entries.add(EntryFactory.createSubPage(getString(R.string.live_background_playing)));
        LiveSettingsSelectListener selectListener = new LiveSettingsSelectListener(this);
        // Read once; a stored value other than 0 or 1 leaves both options unselected.
        int policy = AppPreferences.getLiveBackgroundPlayingPolicy();
        entries.add(EntryFactory.createOptionEntry(createOption(R.string.live_background_stop, POLICY_STOP),
                policy == POLICY_STOP, selectListener));
        entries.add(EntryFactory.createOptionEntry(createOption(R.string.live_background_keep_audio, POLICY_KEEP_AUDIO),
                policy == POLICY_KEEP_AUDIO, selectListener));
        mFragment = new SettingsListFragment();
        mFragment.titleResId = R.string.live_settings;
        mFragment.setEntries(entries);
        // The entries are set on the fragment before it is committed in place of the activity
        // content.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
    }

    /**
     * Pairs a label with a policy value, e.g. the keep-audio label with 1.
     */
    private SelectOption createOption(int nameRes, int value) {
        SelectOption option = new SelectOption();
        option.mName = getString(nameRes);
        option.mValue = value;
        return option;
    }

    @Override
    public String getPageUrl() {
        return "ks://settings/live";
    }
}
