/*
 * When a red packet rain starts, clears other UI from the screen. The float panel, float widget,
 * panel and bottom panel are each dismissed or hidden if the presenter context holds them. The
 * fragment then hides its overlays, and the red packet manager dismisses its dialogs.
 */
package com.velbeno.plugin.live;

import com.velbeno.plugin.redpackrain.LiveRedPackRainPresenter;

final class RedPackRainListener implements LiveRedPackRainPresenter.RainStartListener {
  private final LivePlayFragment mFragment;

  RedPackRainListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onRainStart() {
    LivePlayFragment fragment = this.mFragment;
    if(fragment.livePresenterContext.floatPanel != null) {
      fragment.livePresenterContext.floatPanel.dismiss();
    }

    if(fragment.livePresenterContext.floatWidgetController != null) {
      fragment.livePresenterContext.floatWidgetController.hide();
    }

    if(fragment.livePresenterContext.panelController != null) {
      fragment.livePresenterContext.panelController.dismiss();
    }

    if(fragment.livePresenterContext.bottomPanelController != null) {
      fragment.livePresenterContext.bottomPanelController.getPanel().dismiss();
    }

    fragment.hideOverlays();
    fragment.redPacketManager.dismissDialogs();
  }
}
