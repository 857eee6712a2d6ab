/*
 * Holds one commodity pick for a live stream: the activity and stream id used to submit it, the
 * fragment awaiting a result, and the outcome written back afterwards.
 */
package com.kwai.livepartner.shop;

import com.velbeno.gifshow.activity.GifshowActivity;

public final class CommodityChooser {
  public LivePushShopFragment pendingFragment;
  public String liveStreamId;
  public GifshowActivity activity;
  boolean hasChosen;
  int chosenCount;

  public CommodityChooser(GifshowActivity activity, String liveStreamId) {
    this.activity = activity;
    this.liveStreamId = liveStreamId;
  }

  /**
   * Returns zero unless the last successful submission carried at least one id.
   */
  public int getChosenCount() {
    return hasChosen ? chosenCount : 0;
  }
}
