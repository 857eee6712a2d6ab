/*
 * Opens the live settings screen for the activity held by the owning LiveEntry, reading it at
 * click time rather than at construction.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;

import com.velbeno.gifshow.settings.LiveSettingsActivity;

final class LiveClickListener implements View.OnClickListener
{
	private final LiveEntry owner;

	LiveClickListener(LiveEntry entry)
	{
		owner = entry;
	}

	@Override
	public final void onClick(View view)
	{
		LiveSettingsActivity.start(owner.activity);
	}
}
