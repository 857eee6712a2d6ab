/*
 * Stateless consumer, shared through INSTANCE, that parses the live stream status of a response
 * and saves it in app settings. onLoginSuccess subscribes it to the live auth status call with an
 * empty error consumer, so failures are dropped.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.model.response.LiveStreamStatusResponse;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.util.AppSettings;

import io.reactivex.functions.Consumer;

final class LiveStatusConsumer implements Consumer<LiveStreamStatusResponse> {
    static final Consumer<LiveStreamStatusResponse> INSTANCE = new LiveStatusConsumer();

    private LiveStatusConsumer() {
    }

    @Override
    public final void accept(LiveStreamStatusResponse liveStreamStatusResponse) {
        AppSettings.setLiveStreamStatus(LiveStreamStatus.parseFrom(liveStreamStatusResponse.mStatus));
    }
}
