/*
 * Requests the end-of-live recommendations for one stream id when run, and routes the mapped
 * response to RecommendLiveResponseConsumer or any error to ClosedRecommendFailConsumer, both
 * bound to the same live part.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;

final class ClosedRecommendLoadTask implements Runnable {
    private final LivePlayClosedRecommendLivePart livePart;
    private final String liveStreamId;

    ClosedRecommendLoadTask(LivePlayClosedRecommendLivePart part, String id) {
        this.livePart = part;
        this.liveStreamId = id;
    }

    @Override
    public final void run() {
        GameLiveServices.liveService().fetchLiveEndRecommend(this.liveStreamId).map(new ResponseMapper<>()).subscribe(new RecommendLiveResponseConsumer(this.livePart), new ClosedRecommendFailConsumer(this.livePart));
    }
}
