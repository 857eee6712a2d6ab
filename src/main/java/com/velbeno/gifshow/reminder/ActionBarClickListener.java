/*
 * Handles clicks for one tab title. A click reaches the host fragment's action bar only while that
 * title's tab is the current tab.
 */
package com.velbeno.gifshow.reminder;

import android.view.View;

import com.velbeno.gifshow.fragment.ReminderTabHostFragment;

public final class ActionBarClickListener implements View.OnClickListener {

    private final ReminderTabHostFragment fragment;
    private final String title;

    public ActionBarClickListener(ReminderTabHostFragment reminderTabHostFragment, String str) {
        this.fragment = reminderTabHostFragment;
        this.title = str;
    }

    @Override
    public final void onClick(View view) {
        ReminderTabHostFragment reminderTabHostFragment = this.fragment;
        // Compares with the tag at the selected position, so a click while another tab is current
        // does nothing. title must be non-null, or equals cannot be called.
        if (this.title.equals(reminderTabHostFragment.getTagAt(reminderTabHostFragment.getCurrentPosition()))) {
            reminderTabHostFragment.mActionBar.performClick();
        }
    }
}
