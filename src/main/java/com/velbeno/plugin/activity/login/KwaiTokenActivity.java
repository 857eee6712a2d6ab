/*
 * On creation, runs AuthAppInstalledQuery on the background scheduler and delivers its outcome to
 * InstalledCheckConsumer on the main scheduler. onLoginError and finishWithError end the screen
 * with a cancelled result and a toast.
 */
package com.velbeno.plugin.activity.login;

import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;

public class KwaiTokenActivity extends GifshowActivity {

	String title;
	String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Observable.create(new AuthAppInstalledQuery(this)).subscribeOn(AsyncSchedulers.BACKGROUND).observeOn(AsyncSchedulers.MAIN).subscribe(new InstalledCheckConsumer(this));
	}

	@Override
	public final String getPageUrl() {

		return "ks://kwai_token";
	}

	final void onLoginError(Throwable e) {

		finishWithError(e.getMessage());
	}

	/**
	 * The result is set and finish is requested before the toast. An empty message falls back to
	 * the network-unavailable string.
	 */
	final void finishWithError(String errorMessage) {

		setResult(RESULT_CANCELED);
		finish();
		if (!StringUtils.isEmpty((CharSequence) errorMessage)) {

			ToastUtil.alertInPendingActivity(null, errorMessage);
		} else {

			ToastUtil.alertInPendingActivity(null, R.string.network_unavailable, new Object[0]);
		}
	}

}
