/*
 * Retrofit declaration of a form-encoded POST that sends the package name and signing-certificate
 * digest and wraps the server's reply in ApiResponse.
 */
package com.velbeno.gifshow.activity;

import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's check of this install's signing key.
 */
public interface VerifyKeyApi {
  @POST("/rest/app/key/verify")
  @FormUrlEncoded
  Observable<ApiResponse<ActionResponse>> verifyKey(@Field("packageName") String packageName,
      @Field("signature") String signature);
}
