/*
 * Reacts to auto-play toggle events by storing the new Boolean on FeedAutoPlayPresenter, then
 * starts playback when the network is connected, auto-play is on and the page list holds items.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.functions.Consumer;

final class AutoPlayToggleConsumer implements Consumer {
  private final FeedAutoPlayPresenter presenter;

  AutoPlayToggleConsumer(FeedAutoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object object) {
    FeedAutoPlayPresenter target = presenter;
    // The event is cast and unboxed directly, so a non-Boolean value throws ClassCastException and
    // a null one throws NullPointerException.
    target.autoPlayEnabled = (Boolean) object;

    if (NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())
        && target.autoPlayEnabled
        && target.pageList.getItemCount() > 0) {
      // Stops playback when allowed and pageIndex is 0 (the TAB_ID value). Otherwise it
      // re-emits the current position.
      if (target.firstPlay && target.pageIndex == 0) {
        target.playFromStart();
      } else {
        target.tryAutoPlay();
      }
    }
  }
}
