package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class PhotoPlayHostSwitchConsumer implements Consumer {
  private final PhotoPlayPresenter presenter;

  PhotoPlayHostSwitchConsumer(PhotoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
    PhotoPlayPresenter presenter = this.presenter;
    DownloadHostEvent event = (DownloadHostEvent) o;
    // A null event is ignored.
    if (event != null) {
      // Restart the current video from the new host if it is playing a different URL.
      if (!StringUtils.isEmpty(presenter.mPlayerView.getPlayingUrl()) && !StringUtils.equals(presenter.mPlayerView.getPlayingUrl(), event.url)) {
        PhotoVideoPlayerView playerView = presenter.mPlayerView;
        String hostUrl = event.url;
        String originHost = event.host;
        // Resume before releasing the proxy, then reload from the new host under the same cacheKey.
        playerView.player.resume();

        Log.i("PhotoVideoPlayerView", "cancel proxy on switchDownloaderHost");
        playerView.releaseProxy();
        playerView.playUrl(hostUrl, originHost, playerView.cacheKey);
      }

      // The proxy listener is replaced for every event, even when nothing restarts.
      presenter.mPlayerView.setCustomProxyListener(presenter.hostSwitcher.createProxyListener(event.url, false));
    }

  }
}
