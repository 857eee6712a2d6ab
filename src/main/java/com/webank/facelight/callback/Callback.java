/*
 * Single-method listener for a completion signal that carries no data.
 */
package com.webank.facelight.callback;

public interface Callback {
	void onComplete();
}
