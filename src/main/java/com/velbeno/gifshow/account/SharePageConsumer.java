/*
 * On the main thread, hands the ShareModel prepared by PageShareCallable to the platform's
 * page-detail share call with the wrapped listener, and skips it if the activity is finishing. The
 * platform must implement SharePageDetailListener or the cast throws.
 */
package com.velbeno.gifshow.account;

import com.velbeno.gifshow.account.share.SharePageDetailListener;
import com.velbeno.gifshow.activity.GifshowActivity;

import io.reactivex.functions.Consumer;

final class SharePageConsumer implements Consumer {
    private final GifshowActivity activity;
    private final SharePlatform platform;
    private final ShareListener callbackListener;

    SharePageConsumer(GifshowActivity activity, SharePlatform platform, ShareListener callbackListener) {
        this.activity = activity;
        this.platform = platform;
        this.callbackListener = callbackListener;
    }

    @Override
    public void accept(Object model) {
        ShareModel shareModel = (ShareModel) model;
        if (!activity.isFinishing()) {
            ((SharePageDetailListener) platform).sharePageDetail(shareModel, callbackListener);
        }
    }
}
