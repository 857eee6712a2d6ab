/*
 * Generic server reply with code, payload, message and detail, plus cache timing fields that
 * CacheWriter reads when the code is 13.
 */
package com.velbeno.retrofit.model;

import okhttp3.Response;

public class ApiResponse<T> {
  public final int code;
  public final T data;
  public final String message;

  public final String detail;

  /**
   * 响应码为13时写入缓存: 在cacheDurationMs内, 对同一路径的请求先延迟cacheDelayMs再发出.
   */
  public final long cacheDurationMs;
  public final long cacheDelayMs;

  /**
   * The constructor leaves this null; ResponseHoldingCall fills it with the OkHttp response after
   * the body is parsed.
   */
  public Response rawResponse;

  public ApiResponse(final T data,
      final int code,
      final String message,
      final String detail,
      final long cacheDurationMs,
      final long cacheDelayMs) {
    this.data = data;
    this.code = code;
    this.message = message;
    this.detail = detail;
    this.cacheDurationMs = cacheDurationMs;
    this.cacheDelayMs = cacheDelayMs;
  }
}
