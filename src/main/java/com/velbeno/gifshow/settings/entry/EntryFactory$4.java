/*
 * Click handler that opens PushSettingsActivity once its public activity field has been set.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.Intent;
import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.settings.PushSettingsActivity;

public final class EntryFactory$4
        implements View.OnClickListener
{

	@Override
	public final void onClick(final View view)
	{
		if (activity != null) {
		    activity.startActivity(new Intent(activity, PushSettingsActivity.class));
		}
	}

	/**
	 * Assigned by whoever creates the listener; the listener never sets it itself.
	 */
	public GifshowActivity activity;

}
