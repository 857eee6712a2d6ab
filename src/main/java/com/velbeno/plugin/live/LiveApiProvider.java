/*
 * Static access point for the live-streaming network APIs. Each getter builds its service
 * interface on first call through RetrofitFactory, with a GameZoneRetrofitClient on the NETWORK
 * scheduler and either the LIVE or the GAME_ZONE route. It then caches the service in a static
 * field and returns that same instance afterwards. fetchLivePlayConfig and likeFeed each chain a
 * request, map it with ResponseMapper, and route success and failure to consumer classes that call
 * a ResultCallback.
 */
package com.velbeno.plugin.live;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.plugin.guess.kcoin.api.GuessApi;
import com.velbeno.plugin.guess.kshell.api.KShellGuessApi;
import com.velbeno.plugin.live.api.LessonApi;
import com.velbeno.plugin.live.api.LiveApi;
import com.velbeno.plugin.live.shop.api.ShopApi;
import com.velbeno.plugin.pk.api.PkApi;
import com.velbeno.plugin.redpackrain.RainApi;
import com.velbeno.plugin.treasurebox.api.TreasureBoxApi;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.router.RouteType;

import io.reactivex.disposables.Disposable;

public final class LiveApiProvider {
    /**
     * These services are cached and filled lazily by the getters; liveApi and pkApi are public, so
     * other code can read or replace them directly.
     */
    private static LiveApi liveApiClient;
    public static LessonApi liveApi;
    private static KShellGuessApi kshellApi;
    private static ShopApi shopApi;
    private static GuessApi kcoinApi;
    public static PkApi pkApi;
    private static TreasureBoxApi treasureBoxApi;
    private static RainApi redPackRainApi;

    public static LiveApi getLiveApi() {
        if (liveApiClient == null) {
            // LiveApi, GuessApi, ShopApi and LessonApi use RouteType.LIVE, while KShellGuessApi,
            // TreasureBoxApi and RainApi use RouteType.GAME_ZONE.
            liveApiClient = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.LIVE, AsyncSchedulers.NETWORK), LiveApi.class);
        }
        return liveApiClient;
    }

    public static GuessApi getKcoinApi() {
        if (kcoinApi == null) {
            kcoinApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.LIVE, AsyncSchedulers.NETWORK), GuessApi.class);
        }
        return kcoinApi;
    }

    public static KShellGuessApi getKshellApi() {
        if (kshellApi == null) {
            kshellApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE, AsyncSchedulers.NETWORK), KShellGuessApi.class);
        }
        return kshellApi;
    }

    public static ShopApi getShopApi() {
        if (shopApi == null) {
            shopApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.LIVE, AsyncSchedulers.NETWORK), ShopApi.class);
        }
        return shopApi;
    }

    public static TreasureBoxApi getTreasureBoxApi() {
        if (treasureBoxApi == null) {
            treasureBoxApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE, AsyncSchedulers.NETWORK), TreasureBoxApi.class);
        }
        return treasureBoxApi;
    }

    /**
     * Requests the play URL for the given string. On success, PlayConfigLogConsumer logs the
     * QLivePlayConfig in debug mode and passes it to onSuccess; on failure, RequestErrorConsumer
     * calls onError. The returned Disposable lets the caller cancel the request.
     */
    public static Disposable fetchLivePlayConfig(String str, ResultCallback<QLivePlayConfig> resultCallback) {
        return getLiveApi().fetchPlayUrl(str).map(new ResponseMapper<>()).subscribe(new PlayConfigLogConsumer(resultCallback), new RequestErrorConsumer(resultCallback));
    }

    /**
     * Sends the like through GameLiveServices rather than a cached service here; the callback
     * receives either the response's mFeedPosted flag or the error.
     */
    public static void likeFeed(String str, int i, ResultCallback<Boolean> resultCallback) {
        GameLiveServices.liveService().likeLive(str, i).map(new ResponseMapper<>()).subscribe(new LikeResponseConsumer(resultCallback), new ErrorConsumer(resultCallback));
    }

    public static RainApi getRedPackRainApi() {
        if (redPackRainApi == null) {
            redPackRainApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE, AsyncSchedulers.NETWORK), RainApi.class);
        }
        return redPackRainApi;
    }

    public static LessonApi getLessonApi() {
        // The LessonApi instance is cached in the field named liveApi, not in liveApiClient.
        if (liveApi == null) {
            liveApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.LIVE, AsyncSchedulers.NETWORK), LessonApi.class);
        }
        return liveApi;
    }
}
