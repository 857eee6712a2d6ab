/*
 * Click handler for the blacklist entry. A logged-in user is taken to BlacklistActivity and the
 * click is logged. Anyone else sees a login prompt toast and is sent into the login flow.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.Intent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.settings.BlacklistActivity;
import com.velbeno.gifshow.settings.ClickEventLogger;
import com.velbeno.gifshow.util.ToastUtil;

public final class EntryFactory$2
        implements View.OnClickListener
{

	@Override
	public final void onClick(final View view)
	{
		if (activity != null)
		{
			// Login state is checked on every click, so a user who logs in afterwards gets the
			// blacklist page on the next tap.
			if (!GifshowApplication.currentUser.isLogined())
			{
				ToastUtil.infoInPendingActivity(null, R.string.login_prompt_blacklist, new Object[0]);
				GifshowApplication.currentUser.login("blacklist", "setting_blacklist", activity, null);
			} 
			else
			{
				activity.startActivity(new Intent(activity, BlacklistActivity.class));
				ClickEventLogger.logClick("view_black_list", 1006);
			}
		}
	}

	public GifshowActivity activity;

}
