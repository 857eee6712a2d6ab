package com.velbeno.retrofit.model;

import java.io.IOException;

import okhttp3.Request;

/**
 * A failed request together with the request that was last tried, its HTTP code and the
 * response's Expires header.
 */
public class RetrofitException extends IOException {

  public final Request mRequest;
  public final int mCode;
  public final String mExpires;

  public RetrofitException(Throwable cause, Request request, int code, String expires) {
    super(cause);
    mRequest = request;
    mCode = code;
    mExpires = expires;
  }
}
