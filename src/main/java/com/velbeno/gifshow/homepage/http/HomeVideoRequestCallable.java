/*
 * On call, builds a network source that requests 20 recommended feed items, taking the refresh
 * flag from the page list at that moment, unwraps each response through ResponseMapper and hands
 * each result to HomeVideoStatConsumer tagged with the request key.
 */
package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.concurrent.Callable;

final class HomeVideoRequestCallable implements Callable {

    private final HomeVideoPageList pageList;
    private final String requestKey;

    HomeVideoRequestCallable(HomeVideoPageList pageList, String requestKey) {
        this.pageList = pageList;
        this.requestKey = requestKey;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return GameLiveServices.liveService().fetchRecommendPhotoFeed(20, this.pageList.isRefreshing()).map(new ResponseMapper<>()).doOnNext(new HomeVideoStatConsumer(this.requestKey));
    }
}
