/*
 * Carries a settings entry list page together with a result intent that starts empty and is never
 * reassigned.
 */
package com.velbeno.gifshow.settings.item;

import android.content.Intent;

import com.velbeno.gifshow.settings.SettingsEntryListFragment;

public final class SettingsLaunchResult {
    public SettingsEntryListFragment page;
    public final Intent resultIntent = new Intent();
}
