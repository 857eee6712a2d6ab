package com.velbeno.retrofit.function;

import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Function;

/**
 * Unwraps the server's envelope: a result code of 1 gives the data, any other code becomes a
 * {@link KwaiException} carrying the server's message.
 */
public class ResponseMapper<T> implements Function<ApiResponse<T>, T> {

  @Override
  public T apply(ApiResponse<T> response) throws Exception {
    if (response.code != 1) {
      throw new KwaiException(response);
    }
    return response.data;
  }
}
