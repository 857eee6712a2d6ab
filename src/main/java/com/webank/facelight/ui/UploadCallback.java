/*
 * Request callback for an auth upload from FaceProtocalActivity that only writes logs. Failure
 * logs the message string and success logs a fixed line. Start and finish do nothing, and the
 * response object is ignored.
 */
package com.webank.facelight.ui;

import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.LogUtil;

public final class UploadCallback implements WeReq.Callback {
	
	final FaceProtocalActivity activity;

	public UploadCallback(FaceProtocalActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFailed(int i, int i1, String s) {
		LogUtil.error("FaceProtocalActivity", "upload auth failed!" + s);
	}

	@Override
	public final void onSuccess(Object o) {
		LogUtil.info("FaceProtocalActivity", "upload auth success!");
	}

	@Override
	public final void onFinish() {
	}
}
