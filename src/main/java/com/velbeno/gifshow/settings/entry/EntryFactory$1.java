/*
 * Click handler that opens PrivateSettingsActivity from the GifshowActivity held in its public
 * activity field, and does nothing while that field is unset.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.Intent;
import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.settings.PrivateSettingsActivity;

public final class EntryFactory$1
        implements View.OnClickListener
{

	@Override
	public final void onClick(final View view)
	{
		if (activity != null)
		{
			activity.startActivity(new Intent(activity, PrivateSettingsActivity.class));
		}
	}

	public GifshowActivity activity;

}
