package com.velbeno.plugin.gift;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.GiftListResponse;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;

/**
 * One request for a live room's gift list. The answer is kept here and as the shared answer
 * (used while a newer request is still out), and announced with GiftBoxView.RequestSuccessEvent
 * or RequestErrorEvent.
 */
public final class GiftRequester {
    public static GiftListResponse sharedResponse;

    public final String liveStreamId;
    public GiftListResponse response;

    public GiftRequester(String liveStreamId) {
        this.liveStreamId = liveStreamId;
    }

    public void request() {
        GameLiveServices.liveService().fetchLiveGifts(liveStreamId)
                .map(new ResponseMapper<>())
                .subscribe(result -> {
                    response = result;
                    sharedResponse = response;
                    EventBus.getDefault().post(new GiftBoxView.RequestSuccessEvent(this));
                }, error -> EventBus.getDefault().post(new GiftBoxView.RequestErrorEvent(error)));
    }
}
