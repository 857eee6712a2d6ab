/*
 * Success handler for LiveApiProvider.likeFeed that casts the mapped item to LiveLikeResponse and
 * reports its mFeedPosted flag, boxed as a Boolean, to onSuccess, skipping the call when the
 * callback is null.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.model.response.LiveLikeResponse;

import io.reactivex.functions.Consumer;

final class LikeResponseConsumer implements Consumer {
    private final ResultCallback callback;

    LikeResponseConsumer(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object obj) {
        ResultCallback callback = this.callback;
        LiveLikeResponse response = (LiveLikeResponse) obj;
        if (callback != null) {
            callback.onSuccess(Boolean.valueOf(response.mFeedPosted));
        }
    }
}
