/*
 * Turns events from a token share strategy, observed on the main scheduler, into calls on the
 * share listener for the given platform.
 */
package com.velbeno.gifshow.account;

import com.velbeno.gifshow.account.share2.ShareEvent;

import io.reactivex.functions.Consumer;

final class ShareEventConsumer implements Consumer {
    private final ShareListener callbackListener;
    private final SharePlatform platform;

    ShareEventConsumer(ShareListener callbackListener, SharePlatform platform) {
        this.callbackListener = callbackListener;
        this.platform = platform;
    }

    @Override
    public void accept(Object event) {
        ShareEvent shareEvent = (ShareEvent) event;
        switch (shareEvent) {
            case CANCEL:
                callbackListener.onShareCancel(platform);
                break;
            case SUCCESS:
                callbackListener.onShareSuccess(platform);
                break;
            // Only CANCEL and SUCCESS are forwarded; other events are ignored. Failures reach the
            // listener through the subscription's error consumer, not through this switch.
            default:
                break;
        }
    }
}
