/*
 * Runnable that serializes the current play config's live policy to JSON with the shared
 * type-adapted Gson and stores it on the QoS logger; with no play config it does nothing.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.retrofit.ApiGsonConfig;

final class LivePolicyUpdateTask implements Runnable {
  private final LivePlayFragment mFragment;

  LivePolicyUpdateTask(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void run() {
    LivePlayFragment fragment = this.mFragment;
    if(fragment.playConfig != null) {
      fragment.liveQosLogger.livePolicy = ApiGsonConfig.typeAdaptedGson.toJson(fragment.playConfig.mLivePolicy);
    }
  }
}
