package com.velbeno.plugin.redpackrain;

import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabResponse;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabTokenResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

/**
 * Both requests carry the live stream id and red pack rain id. grabRedPack also sends a grab
 * token.
 */
public interface RainApi {
	@retrofit2.b.e
	@retrofit2.b.o(a = "api/sf/redPackRain/token")
	l<ApiResponse<LiveRedPackRainGrabTokenResponse>> requestGrabToken(@retrofit2.b.c(a = "liveStreamId") String liveStreamId, @retrofit2.b.c(a = "redPackRainId") String redPackRainId);

	@retrofit2.b.e
	@retrofit2.b.o(a = "api/sf/redPackRain/grab")
	l<ApiResponse<LiveRedPackRainGrabResponse>> grabRedPack(@retrofit2.b.c(a = "liveStreamId") String liveStreamId, @retrofit2.b.c(a = "grabToken") String grabToken, @retrofit2.b.c(a = "redPackRainId") String redPackRainId);
}
