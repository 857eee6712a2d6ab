/*
 * Last step of a photo share: passes the prepared ShareModel and callback to the platform's
 * sharePhoto.
 */
package com.velbeno.gifshow.account;

import com.velbeno.gifshow.account.share.SharePhotoListener;
import com.velbeno.gifshow.activity.GifshowActivity;

import io.reactivex.functions.Consumer;

final class SharePhotoConsumer
        implements Consumer<ShareModel> {
    private final GifshowActivity activity;
    private final SharePlatform platform;
    private final ShareListener callback;

    SharePhotoConsumer(GifshowActivity paramGifshowActivity, SharePlatform paramSharePlatform, ShareListener paramShareListener) {
        this.activity = paramGifshowActivity;
        this.platform = paramSharePlatform;
        this.callback = paramShareListener;
    }

    @Override
    public final void accept(ShareModel model) {
        GifshowActivity activity = this.activity;
        SharePlatform platform = this.platform;
        ShareListener callback = this.callback;
        // A finishing activity drops the share; the cast needs the platform to implement
        // SharePhotoListener, or it throws ClassCastException.
        if (!activity.isFinishing())
            ((SharePhotoListener) platform).sharePhoto(model, callback);
    }
}
