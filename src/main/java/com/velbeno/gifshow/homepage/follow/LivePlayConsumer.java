/*
 * Reacts to auto-play position events for one live card. Only the event whose position equals the
 * presenter's currentPosition is handled; all other positions are ignored. Off Wi-Fi, playback
 * continues only on mobile data for a photo that expects free traffic and whose first play URL is
 * on a free-traffic CDN. In that case a one-time toast is shown while the preference flag allows
 * it. When playback goes ahead, the consumer records the pending index, attaches the live view to
 * the player container and hands the photo to the live controller.
 */
package com.velbeno.gifshow.homepage.follow;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.functions.Consumer;

final class LivePlayConsumer implements Consumer {
  private final HomeFollowLiveItemPlayPresenter presenter;

  LivePlayConsumer(HomeFollowLiveItemPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void accept(Object object) {
    HomeFollowLiveItemPlayPresenter presenter = this.presenter;
    // The event must be an Integer. Any other type fails the cast, and null fails the unboxing.
    int position = (Integer) object;
    if (position == presenter.currentPosition) {
      // Pauses before any network check, so a card that is not allowed to play stays paused.
      presenter.liveController.pause();
      if (!NetworkUtil.isWifiConnected(GifshowApplication.getAppContext())) {
        boolean shouldNotify = NetworkUtil.isMobileConnected(GifshowApplication.getAppContext())
            && presenter.currentPhoto.expectFreeTraffic()
            && !presenter.currentPhoto.getLivePlayConfig()
            .getPlayUrls()
            .isEmpty() && presenter.currentPhoto.getLivePlayConfig().getPlayUrls().get(0).mIsFreeTrafficCdn;
        if (shouldNotify && AppPreferences.isFirstShowFollowLiveAutoPlayFreeTip()) {
          ToastUtil.info(R.string.tip_free_traffic);
          AppPreferences.markFirstShowFollowLiveAutoPlayFreeTipDone();
        }
        // Off Wi-Fi without free-traffic conditions, playback stops here. After the pause the
        // player is not attached.
        if (!shouldNotify) {
          return;
        }
      }

      presenter.cardMonitor.setPendingIndex(presenter.currentPosition);
      presenter.liveStatus.viewManager
          .attachTo(presenter.mPlayerContainer, -1);
      presenter.liveController.setCurrentPhoto(presenter.currentPhoto);
    }
  }
}
