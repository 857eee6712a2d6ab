package com.kwai.livepartner.live.util;

import com.kwai.livepartner.live.api.LivePushApi;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

/**
 * Reports a streamer's tap on a viewer (type 1 a profile, 3 a user of a message) for the live.
 * Fire and forget: the answer and any failure are ignored.
 */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    public static void reportLive(String liveStreamId, String userId, int type) {
        LivePushApi.getLivePartnerService().reportLiveClick(liveStreamId, userId, type)
                .map(new ResponseMapper<>())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
