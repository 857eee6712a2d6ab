/*
 * Forwards every Call method to the wrapped delegate and adds only the returnResult field. clone
 * copies the delegate and carries returnResult over, so the copy keeps the verification result.
 */
package com.velbeno.retrofit.call;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The outermost call of a request; the anti-spam check leaves the verification result here.
 */
public final class ApiCall<T> implements Call<T> {

  public final Call<T> delegate;
  public String returnResult;

  public ApiCall(Call<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public Response<T> execute() throws IOException {
    return delegate.execute();
  }

  @Override
  public void enqueue(Callback<T> callback) {
    delegate.enqueue(callback);
  }

  @Override
  public boolean isExecuted() {
    return delegate.isExecuted();
  }

  @Override
  public void cancel() {
    delegate.cancel();
  }

  @Override
  public boolean isCanceled() {
    return delegate.isCanceled();
  }

  @Override
  @SuppressWarnings("CloneDoesntCallSuperClone")
  public Call<T> clone() {
    // A Call runs only once, so the clone wraps a fresh clone of the delegate rather than the one
    // already used.
    ApiCall<T> call = new ApiCall<>(delegate.clone());
    call.returnResult = returnResult;
    return call;
  }

  @Override
  public Request request() {
    return delegate.request();
  }
}
