/*
 * Handles a live info response: when a cache map was injected, it stores the response with the
 * current time under the photo's user id, then passes the response to updateLiveInfo.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.velbeno.gifshow.detail.slideplay.LiveInfoCache;
import com.velbeno.gifshow.model.response.LiveInfoResponse;

final class LiveInfoConsumer
  implements io.reactivex.functions.Consumer
{
  private final SlidePlayLivePresenter presenter;
  
  LiveInfoConsumer(SlidePlayLivePresenter paramSlidePlayLivePresenter)
  {
    this.presenter = paramSlidePlayLivePresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (LiveInfoResponse)paramObject;
    SlidePlayLivePresenter localSlidePlayLivePresenter = this.presenter;
    // The cache map is optional; without it the response is still applied but not stored. A later
    // response for the same user id replaces the earlier entry.
    if (localSlidePlayLivePresenter.liveInfoCaches != null) {
      localSlidePlayLivePresenter.liveInfoCaches.put(localSlidePlayLivePresenter.photo.getUserId(), new LiveInfoCache(System.currentTimeMillis(), (LiveInfoResponse)paramObject));
    }
    localSlidePlayLivePresenter.updateLiveInfo((LiveInfoResponse)paramObject);
  }
}
