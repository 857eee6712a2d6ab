package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.model.response.PayEncryptKeyResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import retrofit2.b.o;

/**
 * Its refreshPayKey sends no token and uses its own path, unlike KwaiPayService.refreshPayKey.
 */
public interface KwaiPayCheckService {
  @o(a = "/rest/gzone/key/refresh/check")
  l<ApiResponse<PayEncryptKeyResponse>> refreshPayKey();
}
