/*
 * Hands out one Retrofit service per API interface, each built on first request and cached in a
 * static field, so later calls return the same instance. Every service gets its own
 * GameZoneRetrofitClient on AsyncSchedulers.NETWORK; the red packet service routes through
 * RouteType.RED_PACKET, the other three through RouteType.GAME_ZONE.
 */
package com.velbeno.gifshow.gamelive.api;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;

public final class GameLiveServices {
    private static GameLiveApi liveService;
    private static ReviewApi reviewApi;
    private static RedPacketApi redPacketApi;
    private static MessageConfigApi messageConfigApi;

    public static GameLiveApi liveService() {
        // A null field means the service is not built yet; nothing here resets these fields, so a
        // built service stays for as long as the class is loaded.
        if (liveService == null) {
            liveService = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE, AsyncSchedulers.NETWORK), GameLiveApi.class);
        }
        return liveService;
    }

    public static ReviewApi reviewApi() {
        if (reviewApi == null) {
            reviewApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE, AsyncSchedulers.NETWORK), ReviewApi.class);
        }
        return reviewApi;
    }

    public static RedPacketApi redPacketApi() {
        if (redPacketApi == null) {
            redPacketApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.RED_PACKET, AsyncSchedulers.NETWORK), RedPacketApi.class);
        }
        return redPacketApi;
    }

    public static MessageConfigApi messageConfigApi() {
        if (messageConfigApi == null) {
            messageConfigApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE, AsyncSchedulers.NETWORK), MessageConfigApi.class);
        }
        return messageConfigApi;
    }
}
