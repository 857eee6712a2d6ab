/*
 * Listener reporting either success or a FaceError describing the failure.
 */
package com.webank.facelight.callback;

import com.webank.facelight.result.FaceError;

public interface ErrorCallback {
	void onSuccess();
	void onError(FaceError faceError);
}
