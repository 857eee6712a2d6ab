/*
 * Carries either a payload with result code 0 or a bare result code, plus an optional error
 * message.
 */
package com.kwai.chat.sdk.internal.data;

public final class DataResult<T> {

    /**
     * 请求结果data
     */
    public T data;

    /**
     * 请求错误信息
     */
    public String errorMsg;

    /**
     * 请求结果状态码
     */
    @android.support.annotation.NonNull
    public int resultCode;

    public DataResult(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Passing data always sets resultCode to 0, while the int constructor leaves data and errorMsg
     * null.
     */
    public DataResult(T data) {
        this.data = data;
        this.resultCode = 0;
    }
}
