/*
 * Runs WeChat login, deferring its work by 500 ms through ShowLoginTask. It ends with RESULT_OK
 * from WechatAuthTask, or through finishWithCancel or finishWithError. Both of those return
 * RESULT_CANCELED, with an exception extra that tells the two apart. wechatStarted and
 * wechatListener are read in onResume.
 */
package com.velbeno.plugin.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.exception.SSOCancelException;
import com.velbeno.gifshow.exception.SSOLoginFailedException;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.login.WechatLoginPlatform;
import com.velbeno.plugin.share.WechatShare;

import java.util.Timer;

public class WeChatSSOActivity extends GifshowActivity {

	WechatLoginPlatform platform;
	boolean wechatStarted;
	boolean suppressToast;
	// 存储微信的listener
	String wechatListener;
	Timer showLoginTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		platform = new WechatLoginPlatform(this);
		// 延迟500毫秒执行
		showLoginTimer = new Timer();
		showLoginTimer.schedule(new ShowLoginTask(this), 500);
		// Reading this after scheduling works: the task posts to the UI thread, which stays busy
		// in onCreate until it returns.
		suppressToast = getIntent().getBooleanExtra("suppressToast", false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Once wechatStarted is set, any later resume drops the stored listener and finishes as
		// cancelled.
		if (wechatStarted) {
			WechatShare.removeWechatListener(wechatListener);
			finishWithCancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Cancelling discards the pending ShowLoginTask if the 500 ms have not yet passed.
		showLoginTimer.cancel();
		super.onDestroy();
	}

	@Override
	public final String getPageUrl() {
		return "ks://wechatsso";
	}

	final void finishWithCancel() {
		if (!suppressToast) {
			ToastUtil.infoInPendingActivity(null, R.string.cancelled, new Object[0]);
		}
		setResult(RESULT_CANCELED, new Intent().putExtra("exception", new SSOCancelException()));
		finish();
	}

	final void finishWithError(String errorMessage) {
		if (!suppressToast) {
			if (!TextUtils.isEmpty(errorMessage)) {
				ToastUtil.alertInPendingActivity(null, R.string.error_prompt, errorMessage);
			} else {
				ToastUtil.alertInPendingActivity(null, R.string.error_prompt, getString(R.string.login_failed_prompt));
			}
		}
		// The exception keeps the raw message, which can be empty even when the toast showed the
		// default prompt.
		setResult(RESULT_CANCELED, new Intent().putExtra("exception", new SSOLoginFailedException(errorMessage)));
		finish();
	}

}
