/*
 * Retrofit Call decorator that forwards every operation to the wrapped call. When a response
 * arrives through either execute or enqueue and its body is an ApiResponse, it stores the raw
 * OkHttp response on that body. This gives CacheWriter the request URL it needs.
 */
package com.velbeno.retrofit.model;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 包装{@link Call}, 把okhttp的原始响应放进{@link ApiResponse}.
 */
public final class ResponseHoldingCall<T> implements Call<T> {

  public final Call<T> delegate;

  public ResponseHoldingCall(Call<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Response<T> execute() throws IOException {
    Response<T> response = delegate.execute();
    // Bodies of other types, and null bodies on error responses, pass through unchanged.
    if (response.body() instanceof ApiResponse) {
      ((ApiResponse) response.body()).rawResponse = response.raw();
    }
    return response;
  }

  @Override
  public final void enqueue(final Callback<T> callback) {
    delegate.enqueue(new Callback<T>() {
      @Override
      public final void onResponse(Call<T> call, Response<T> response) {
        if (response.body() instanceof ApiResponse) {
          ((ApiResponse) response.body()).rawResponse = response.raw();
        }
        // The raw response is attached before the caller's callback runs, so it is already there
        // when the callback reads the body.
        callback.onResponse(call, response);
      }

      @Override
      public final void onFailure(Call<T> call, Throwable t) {
        callback.onFailure(call, t);
      }
    });
  }

  @Override
  public final void cancel() {
    delegate.cancel();
  }

  @Override
  public final boolean isExecuted() {
    return delegate.isExecuted();
  }

  @Override
  public final boolean isCanceled() {
    return delegate.isCanceled();
  }

  @Override
  @SuppressWarnings("CloneDoesntCallSuperClone")
  public final Call<T> clone() {
    // Wraps the cloned delegate so the copy keeps attaching raw responses.
    return new ResponseHoldingCall<>(delegate.clone());
  }

  @Override
  public final Request request() {
    return delegate.request();
  }
}
