/*
 * Retrofit API that posts a form with an op field to a full URL given on each call, and returns
 * the reply as an Observable of TestSpeedResponse.
 */
package com.velbeno.router;

import com.velbeno.router.model.TestSpeedResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SpeedTestService {

  @POST
  @FormUrlEncoded
  Observable<TestSpeedResponse> testSpeed(@Url final String url,
      @Field("op") String op);
}
