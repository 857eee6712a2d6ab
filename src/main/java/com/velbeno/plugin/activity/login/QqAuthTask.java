/*
 * Completes QQ login after QQSSOActivity has saved the token: doInBackground calls the platform's
 * onAuthFinished, then the activity is ended. A normal finish calls finishWithSuccess. A cancel
 * repeats the activity's own cancel path: a cancelled toast, RESULT_CANCELED with an
 * SSOCancelException, and finish.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.exception.SSOCancelException;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.Log;

final class QqAuthTask extends DialogHelper.ProgressTask {

	final QQSSOActivity ssoActivity;

	QqAuthTask(QQSSOActivity activity, GifshowActivity hostActivity) {

		super(hostActivity);
		this.ssoActivity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] newResultMsg) {

		return authorize();
	}

	@Override
	public final void onPostExecute(Object aVoid) {

		super.onPostExecute((Void) aVoid);
		ssoActivity.finishWithSuccess();
	}

	@Override
	public final void onCancelled() {

		super.onCancelled();
		ToastUtil.infoInPendingActivity(null, R.string.cancelled, new Object[0]);
		ssoActivity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("exception", new SSOCancelException()));
		ssoActivity.finish();
	}

	private Void authorize() {
		try {
			// Errors are logged and passed to showError, and authorize returns null either way, so
			// the return value never tells success from failure.
			ssoActivity.platform.onAuthFinished();
		} catch (Throwable e) {
			Log.d(QQSSOActivity.TAG, e.getMessage(), e);
			this.showError(e);
		}
		return null;
	}
}
