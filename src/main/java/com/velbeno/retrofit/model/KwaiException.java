/*
 * Checked exception that exposes a server ApiResponse's code and message.
 */
package com.velbeno.retrofit.model;

/**
 * 服务端返回的错误信息, 取自ApiResponse
 */
public class KwaiException extends Exception {

  public final int mErrorCode;
  public final String mErrorMessage;
  public final transient ApiResponse<?> mResponse;

  /**
   * The response must not be null, since its fields are read at once.
   */
  public KwaiException(ApiResponse<?> response) {
    mResponse = response;
    mErrorCode = mResponse.code;
    mErrorMessage = mResponse.message;
  }

  @Override
  public String getMessage() {
    return mErrorMessage;
  }

  public int getErrorCode() {
    return mErrorCode;
  }

}
