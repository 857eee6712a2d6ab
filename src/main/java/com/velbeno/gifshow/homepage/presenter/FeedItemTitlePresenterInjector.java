/*
 * Fills and clears a FeedItemTitlePresenter's photo, index, video and lastIndex through the
 * Annotations registry. accept resets all four. acceptWith requires QPhoto and throws
 * IllegalArgumentException without it; it copies the TAB_ID and ADAPTER_POSITION integers and a
 * VideoModel only when they are present.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoModel;

import java.util.HashSet;
import java.util.Set;

public final class FeedItemTitlePresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedItemTitlePresenterInjector()
  {
    this.classes.add(QPhoto.class);
    this.keys.add("TAB_ID");
    this.keys.add("ADAPTER_POSITION");
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (FeedItemTitlePresenter)paramObject;
    ((FeedItemTitlePresenter)paramObject).photo = null;
    ((FeedItemTitlePresenter)paramObject).index = 0;
    ((FeedItemTitlePresenter)paramObject).video = null;
    ((FeedItemTitlePresenter)paramObject).lastIndex = 0;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedItemTitlePresenter)paramObject1;
    // QPhoto is read first, so a missing photo throws before any other field changes.
    Object localObject = Annotations.get(paramObject2, QPhoto.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    ((FeedItemTitlePresenter)paramObject1).photo = ((QPhoto)localObject);
    localObject = Annotations.getByName(paramObject2, "TAB_ID");
    if (localObject != null) {
      ((FeedItemTitlePresenter)paramObject1).index = ((Integer)localObject).intValue();
    }
    // VideoModel is looked up by type and gated on hasType, unlike the named lookups, which test
    // their result for null.
    if (Annotations.hasType(paramObject2, VideoModel.class)) {
      ((FeedItemTitlePresenter)paramObject1).video = Annotations.get(paramObject2, VideoModel.class);
    }
    // ADAPTER_POSITION feeds lastIndex, while TAB_ID fed index. An absent name leaves the field at
    // its previous value.
    paramObject2 = Annotations.getByName(paramObject2, "ADAPTER_POSITION");
    if (paramObject2 != null) {
      ((FeedItemTitlePresenter)paramObject1).lastIndex = ((Integer)paramObject2).intValue();
    }
  }
}
