/*
 * Click handler that starts the login flow from the description dialog's activity through the
 * registered LoginPlugin. It passes the page URL, a source tag, a request code and the tip string
 * for users who are not logged in; LoginResultCallback receives the result.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.utility.impl.ImplRegistry;

final class LoginClickListener implements View.OnClickListener {
	private final LiveRedPackRainDescriptionDialog dialog;

	LoginClickListener(LiveRedPackRainDescriptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		LiveRedPackRainDescriptionDialog dialog = this.dialog;
		ImplRegistry.getInstance(LoginPlugin.class).buildLoginLauncher(dialog.activity, dialog.activity.getPageUrl(), "RedPackRain", 69, dialog.activity.getResources().getString(R.string.red_packet_un_login_tips), null, null, null, new LoginResultCallback(dialog)).start();
	}
}
