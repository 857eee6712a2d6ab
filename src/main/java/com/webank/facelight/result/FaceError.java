/*
 * Plain holder for an error's domain, code, message and detail strings.
 */
package com.webank.facelight.result;

public final class FaceError {

	/**
	 * 错误域
	 */
	public String domain;

	/**
	 * 错误代码
	 */
	public String code;

	/**
	 * 错误描述
	 */
	public String message;

	/**
	 * 错误详细信息
	 */
	public String detail;
}
