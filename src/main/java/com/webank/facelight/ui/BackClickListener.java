/*
 * Handles the title-bar back button on FaceProtocalActivity. If the web view can step back a page,
 * it does. Otherwise it marks the user as exited and, if a result listener is set, reports a
 * failed FaceResult with domain WBFaceErrorDomainNativeProcess and code 41000. It then finishes
 * the activity.
 */
package com.webank.facelight.ui;

import android.view.View;

import com.webank.facelight.result.FaceError;
import com.webank.facelight.result.FaceResult;
import com.webank.normal.tools.LogUtil;

final class BackClickListener implements View.OnClickListener{
	final FaceProtocalActivity activity;
	BackClickListener(FaceProtocalActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(activity.webView.canGoBack()) {
			LogUtil.info("FaceProtocalActivity", "左上角返回键，回到上一页");
			activity.webView.goBack();
		} else {
			LogUtil.info("FaceProtocalActivity", "左上角返回键，无上一页，退出授权sdk");
			activity.verifySdk.userExited = true;
			// With no listener the activity still finishes, just without a result.
			if(activity.verifySdk.resultListener != null) {
				FaceResult result = new FaceResult();
				result.success = false;
				result.orderNo = null;
				FaceError error = new FaceError();
				error.domain = "WBFaceErrorDomainNativeProcess";
				error.code = "41000";
				error.message = "用户取消";
				error.detail = "左上角返回键：用户授权中取消";
				result.error = error;
				activity.verifySdk.resultListener.onResult(result);
			}
			activity.finish();
		}
	}
}
