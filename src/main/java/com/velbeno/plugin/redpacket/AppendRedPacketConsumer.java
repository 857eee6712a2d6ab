/*
 * Takes a parameter map, posts it through the API service's appendRedPacket call, unwraps the
 * reply with ResponseFunction, and hands the result or the error to the two consumers given at
 * construction.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.GifshowApplication;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class AppendRedPacketConsumer implements Consumer {
	private final Consumer onSuccess;
	private final Consumer onError;

	AppendRedPacketConsumer(Consumer onSuccess, Consumer onError) {
		this.onSuccess = onSuccess;
		this.onError = onError;
	}

	@Override
	public final void accept(Object object) {
		Map map = (Map) object;
		GifshowApplication.getApiService().appendRedPacket(map).map(new com.velbeno.retrofit.function.ResponseFunction<>()).subscribe(this.onSuccess, this.onError);
	}
}
