/*
 * Text entry row for live settings. The constructor fills an icon and title model and installs a
 * LiveClickListener that reads this entry's activity back when clicked.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

public final class LiveEntry extends TextEntryModule
{
	GifshowActivity activity;

	public LiveEntry(GifshowActivity gifshowactivity)
	{
		activity = gifshowactivity;
		model = new EntryModel();
		model.iconRes = R.drawable.live_ico_people_live;
		model.title = gifshowactivity.getString(R.string.setting_live);
		clickListener = new LiveClickListener(this);
	}
}
