/*
 * Listener that receives a FaceResult with the outcome, identifiers and error.
 */
package com.webank.facelight.callback;

import com.webank.facelight.result.FaceResult;

public interface ResultCallback {
	void onResult(FaceResult faceResult);
}
