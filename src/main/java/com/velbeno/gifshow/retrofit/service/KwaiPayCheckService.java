/*
 * Declares a parameterless POST that refreshes the pay encryption key; its leading slash resolves
 * it from the host root.
 */
package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.model.response.PayEncryptKeyResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface KwaiPayCheckService {
  @POST("/rest/gzone/key/refresh/check")
  Observable<ApiResponse<PayEncryptKeyResponse>> refreshPayKey();
}
