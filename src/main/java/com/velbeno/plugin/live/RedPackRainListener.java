package com.velbeno.plugin.live;

import com.velbeno.plugin.redpackrain.LiveRedPackRainPresenter;

final class RedPackRainListener implements LiveRedPackRainPresenter.RainStartListener {
  private final LivePlayFragment mFragment;

  RedPackRainListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onRainStart() {
    // Each popup, banner, panel and dialog part that is present is closed, and null ones are
    // skipped. Overlays and the red packet are then hidden in every case.
    LivePlayFragment fragment = this.mFragment;
    if(fragment.livePresenterContext.popupPart != null) {
      fragment.livePresenterContext.popupPart.dismiss();
    }

    if(fragment.livePresenterContext.bannerPart != null) {
      fragment.livePresenterContext.bannerPart.hide();
    }

    if(fragment.livePresenterContext.panelPart != null) {
      fragment.livePresenterContext.panelPart.dismiss();
    }

    if(fragment.livePresenterContext.dialogPart != null) {
      fragment.livePresenterContext.dialogPart.dismiss();
    }

    fragment.hideOverlays();
    fragment.redPacketManager.hideRedPacket();
  }
}
