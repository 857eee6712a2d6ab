/*
 * On the main thread, passes the prepared ShareModel to the platform's profile share call unless
 * the activity is finishing. The platform must implement ShareProfileListener or the cast throws.
 */
package com.velbeno.gifshow.account;

import com.velbeno.gifshow.account.share.ShareProfileListener;
import com.velbeno.gifshow.activity.GifshowActivity;

import io.reactivex.functions.Consumer;

final class ProfileShareConsumer implements Consumer {
    private final GifshowActivity activity;
    private final SharePlatform platform;
    private final ShareListener callbackListener;

    ProfileShareConsumer(GifshowActivity activity, SharePlatform platform, ShareListener callbackListener) {
        this.activity = activity;
        this.platform = platform;
        this.callbackListener = callbackListener;
    }

    @Override
    public void accept(Object model) {
        ShareModel shareModel = (ShareModel) model;
        // When the activity is finishing the model is dropped here, and this consumer makes no
        // further listener call after the earlier onShareStart.
        if (!activity.isFinishing()) {
            ((ShareProfileListener) platform).shareProfile(shareModel, callbackListener);
        }
    }
}
