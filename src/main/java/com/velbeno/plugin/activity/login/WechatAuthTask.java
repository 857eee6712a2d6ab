/*
 * Completes WeChat login: exchanges the authorization code through the HTTPS service and fetches
 * the user info. It then saves both on the platform and finishes WeChatSSOActivity. The Boolean
 * from authorize flows into onPostExecute, and errorMessage carries the text for the failure
 * toast.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.WechatAuthResponse;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.retrofit.model.ApiResponse;

import org.json.JSONObject;

final class WechatAuthTask extends DialogHelper.ProgressTask {

		final WeChatSSOActivity ssoActivity;

	final String code;

	String errorMessage = "";

	WechatAuthTask(WeChatSSOActivity activity, GifshowActivity hostActivity, String code) {

		super(hostActivity);
		this.ssoActivity = activity;
		this.code = code;
	}

	@Override
	protected final Object doInBackground(Object[] newResultMsg) {

		return authorize();
	}

	@Override
	public final void onPostExecute(Object result) {

		// A null result counts as failure.
		boolean isSuccess = result != null && (boolean) result;

		if (isSuccess) {
			ssoActivity.setResult(Activity.RESULT_OK);
			ssoActivity.finish();
		} else {
			ssoActivity.finishWithError(errorMessage);
		}
	}

	@Override
	public final void onCancelled() {
		super.onCancelled();
		ssoActivity.finishWithCancel();
	}

	private Boolean authorize() {

		boolean result;

		try {

			// blockingFirst waits on the calling thread for the first emitted response.
			ApiResponse<WechatAuthResponse> token = GifshowApplication.getHttpsService().authWechatCode(code).blockingFirst();
			WechatAuthResponse authData = token.data;

			if (authData != null && authData.mErrCode == 0L) {

				String wechatResult = HttpUtil.fetchString(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", authData.mAccessToken, authData.mOpenId));
				JSONObject userInfo = new JSONObject(wechatResult);

				// On a user-info error, the message shown is mErrMsg from the code-exchange
				// response, not the user-info error text.
				if (userInfo.optInt("errcode", 0) != 0) {
					errorMessage = authData.mErrMsg;
					result = false;
				} else {

					ssoActivity.platform.save(authData, userInfo);
					result = true;
				}

			} else {

				errorMessage = authData == null ? "" : authData.mErrMsg;
				result = false;
			}
		} catch (Throwable t) {

			// Exceptions leave errorMessage at its initial empty string, so finishWithError shows
			// the generic login-failed prompt.
			result = false;
		}

		return result;
	}
}
