/*
 * Rx consumer that, on each emission, opens the photo detail for its FeedNavigatePresenter when
 * navigateCallback accepts the presenter's position and photoIndex. It then logs an element event
 * named by that photo's id.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.PhotoLogHelper;

import io.reactivex.functions.Consumer;

final class FeedNavigateConsumer
  implements Consumer
{
  private final FeedNavigatePresenter presenter;
  
  FeedNavigateConsumer(FeedNavigatePresenter paramFeedNavigatePresenter)
  {
    this.presenter = paramFeedNavigatePresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = this.presenter;
    // The injector fills position from TAB_ID and photoIndex from ADAPTER_POSITION. When matches
    // returns false, the emission does nothing at all, not even logging.
    if (((FeedNavigatePresenter)paramObject).navigateCallback.matches(((FeedNavigatePresenter)paramObject).position, ((FeedNavigatePresenter)paramObject).photoIndex))
    {
      ((FeedNavigatePresenter)paramObject).openPhotoDetail(false, false);
      paramObject = ((FeedNavigatePresenter)paramObject).photo;
      ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
      localElementPackage.action = 30569;
      localElementPackage.name = ((QPhoto)paramObject).getPhotoId();
      PhotoLogHelper.logElementPackage((QPhoto)paramObject, localElementPackage);
    }
  }
}
