/*
 * Retrofit declarations for the two red-pack rain calls. Both are form-encoded POSTs that return
 * an RxJava Observable of a wrapped response: requestGrabToken takes a live stream id and a rain
 * id, and grabRedPack sends those ids along with a grab token.
 */
package com.velbeno.plugin.redpackrain;

import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabResponse;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabTokenResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

public interface RainApi {
	@retrofit2.http.FormUrlEncoded
	@retrofit2.http.POST("api/sf/redPackRain/token")
	Observable<ApiResponse<LiveRedPackRainGrabTokenResponse>> requestGrabToken(@retrofit2.http.Field("liveStreamId") String liveStreamId, @retrofit2.http.Field("redPackRainId") String redPackRainId);

	@retrofit2.http.FormUrlEncoded
	@retrofit2.http.POST("api/sf/redPackRain/grab")
	Observable<ApiResponse<LiveRedPackRainGrabResponse>> grabRedPack(@retrofit2.http.Field("liveStreamId") String liveStreamId, @retrofit2.http.Field("grabToken") String grabToken, @retrofit2.http.Field("redPackRainId") String redPackRainId);
}
