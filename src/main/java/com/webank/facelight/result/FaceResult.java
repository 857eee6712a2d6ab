/*
 * Plain holder of a verification outcome, its ids, token, extra data and error.
 */
package com.webank.facelight.result;

public final class FaceResult {
	/**
	 * 是否成功
	 */
	public boolean success;

	public String orderNo;

	public String userId;

	/**
	 * 失败的时候带的错误信息
	 */
	public FaceError error;

	public String token;

	public String extra;
}
