/*
 * Carries a result code and an error text as a checked exception, because it extends Throwable
 * directly.
 */
package com.kwai.chat.sdk.internal.data;

/**
 * 失败异常
 */
public class FailureException extends Throwable {


  private String mErrorMsg;
  @android.support.annotation.NonNull
  private int mResultCode;

  /**
   * Leaves the error text null and the result code 0.
   */
  public FailureException() {
  }

  /**
   * The text is kept only in this class, so getMessage() stays null and callers must read
   * getErrorMsg().
   */
  public FailureException(int resultCode, String errorMsg) {
    mErrorMsg = errorMsg;
    mResultCode = resultCode;
  }

  public String getErrorMsg() {
    return mErrorMsg;
  }

  @android.support.annotation.NonNull
  public int getResultCode() {
    return mResultCode;
  }
}
