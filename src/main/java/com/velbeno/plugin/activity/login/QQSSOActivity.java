/*
 * Returns RESULT_OK or a cancelled result to its caller after QQ login. onCreate picks the launch
 * path, and onActivityResult routes both results. QqAuthTask completes the QQ path, and
 * finishWithSuccess is the shared success exit. platform holds the credentials between these
 * steps.
 */
package com.velbeno.plugin.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.exception.SSOCancelException;
import com.velbeno.gifshow.util.QqFriendsSyncHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.login.TencentPlatform;

import org.json.JSONObject;

/**
 * Logs in through the QQ app when possible, else through web auth in startWebAuth; 5657
 * tags the QQ result, 258 the web result.
 */
public class QQSSOActivity extends GifshowActivity {

	static final String TAG = QQSSOActivity.class.getName();

	TencentPlatform platform;

	@Override
	public final String getPageUrl() {

		return "ks://qqsso";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		platform = new TencentPlatform(this);
		Intent tencentIntent = platform.getSSOIntent(5657);
		// If no activity resolves the SSO intent, or the version check fails, the user is sent to
		// web auth.
		if (getPackageManager().resolveActivity(tencentIntent, 0) == null) {
			startWebAuth();
		} else if (!TencentPlatform
				.checkQQVersion(this)) {
			startWebAuth();
		} else {
			startActivityForResult(tencentIntent, 5657);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (5657 == requestCode) {
			if (resultCode == RESULT_OK) {
				// A nonzero error code from QQ falls back to web auth instead of failing.
				int error = data.getIntExtra("key_error_code", 0);
				if (error != 0) {
					startWebAuth();
					return;
				}
				String token;
				String openId;
				String expire;
				// Any parse failure is caught and falls back to web auth. This includes a missing
				// key_response extra or a missing field.
				try {
					JSONObject json = new JSONObject(data.getStringExtra("key_response"));
					token = json.getString("access_token");
					openId = json.getString("openid");
					expire = json.getString("expires_in");
				} catch (Throwable t) {
					startWebAuth();
					return;
				}

				// An empty token or openId also goes to web auth, so each failed QQ answer is
				// retried through WebAuthActivity.
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
					platform.save(token, openId, expire);
					// Auth continues in the background; the task ends in finishWithSuccess or
					// a cancel.
					new QqAuthTask(this, this).execute(new Void[0]);
				} else {
					startWebAuth();
				}
			} else if (resultCode == RESULT_CANCELED) {
				// The caller receives RESULT_CANCELED with an SSOCancelException in the exception
				// extra.
				ToastUtil.infoInPendingActivity(null, R.string.cancelled, new Object[0]);
				setResult(resultCode, new Intent().putExtra("exception", new SSOCancelException()));
				finish();
			}
		} else if (258 == requestCode) {
			if (resultCode == RESULT_OK) {
				finishWithSuccess();
			} else {
				// Any other web-auth result code is passed through to the caller unchanged.
				setResult(resultCode);
				finish();
			}
		}
	}

	final void finishWithSuccess() {

		setResult(RESULT_OK);
		// Friends are synced only when a user is logged in; the result is RESULT_OK either way.
		if (GifshowApplication.currentUser.isLogined()) {

			QqFriendsSyncHelper.syncQqFriends(platform.getToken(), platform.getOpenId());
		}
		finish();
	}

	// 通过网页授权登录
	private void startWebAuth() {
		Intent intent = new Intent(this, WebAuthActivity.class);
		// The data URI ends with the platform name.
		intent.setData(Uri.parse("ksgz://webauth/" + platform.getName()));
		startActivityForResult(intent, 258);
	}
}
