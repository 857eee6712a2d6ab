package com.velbeno.gifshow.reminder;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.fragment.ReminderTabHostFragment;

/**
 * The reminder screen opened from settings: the reminder tab host (notices) on its own page. The
 * tab host reads the tab to show from this activity's intent.
 */
public class ReminderActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new ReminderTabHostFragment();
    }

    @Override
    protected boolean isTitleHidden() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public String getPageUrl() {
        return "ks://reminder";
    }
}
