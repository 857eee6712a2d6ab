/*
 * When the CDN host switcher reports a switch, shows the free-traffic prompt for the presenter's
 * photo. It passes the activity found from the presenter and the host that the switcher now
 * reports as current.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.detail.player.CdnHostSwitcher;
import com.velbeno.gifshow.freetraffic.FreeTrafficPrompt;
import com.velbeno.gifshow.homepage.feed.FeedUtils;

final class PhotoPlayFreeTrafficCallback implements CdnHostSwitcher.SwitchCallback {
  private final PhotoPlayPresenter presenter;

  PhotoPlayFreeTrafficCallback(PhotoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSwitch() {
    PhotoPlayPresenter presenter = this.presenter;
    FreeTrafficPrompt.promptFreeTraffic(FeedUtils.getGifshowActivity(presenter), presenter.photo, presenter.hostSwitcher.getCurrentHost());
  }
}
