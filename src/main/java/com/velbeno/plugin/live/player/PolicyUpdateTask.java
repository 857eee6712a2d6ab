/*
 * Serializes the current play config's live policy to JSON and stores it on the reporter's stat
 * record, so it runs as a background task.
 */
package com.velbeno.plugin.live.player;

import com.velbeno.gifshow.retrofit.ApiGsonConfig;

final class PolicyUpdateTask implements Runnable {
    private final LivePlayStatReporter owner;

    PolicyUpdateTask(LivePlayStatReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.statsLog.livePolicy = ApiGsonConfig.typeAdaptedGson.toJson(owner.liveSession.getPlayConfig().mLivePolicy);
    }
}
