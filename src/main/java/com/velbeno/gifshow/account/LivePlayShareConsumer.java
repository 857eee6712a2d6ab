/*
 * Receives a prepared ShareModel on the main thread and, unless the activity is finishing, hands
 * it to the platform's live-play share call with the wrapped listener. The platform must implement
 * ShareLivePlayListener or the cast throws.
 */
package com.velbeno.gifshow.account;

import com.velbeno.gifshow.account.share.ShareLivePlayListener;
import com.velbeno.gifshow.activity.GifshowActivity;

import io.reactivex.functions.Consumer;

final class LivePlayShareConsumer implements Consumer {
    private final GifshowActivity activity;
    private final SharePlatform platform;
    private final ShareListener callbackListener;

    LivePlayShareConsumer(GifshowActivity activity, SharePlatform platform, ShareListener callbackListener) {
        this.activity = activity;
        this.platform = platform;
        this.callbackListener = callbackListener;
    }

    @Override
    public void accept(Object model) {
        ShareModel shareModel = (ShareModel) model;
        if (!activity.isFinishing()) {
            ((ShareLivePlayListener) platform).shareLivePlay(shareModel, callbackListener);
        }
    }
}
