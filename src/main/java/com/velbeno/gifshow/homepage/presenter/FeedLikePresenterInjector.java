/*
 * Fills and clears a FeedLikePresenter's fragmentEvents, photo and imageModel through the
 * Annotations registry. accept nulls all three. acceptWith reads the FRAGMENT name as optional and
 * requires both QPhoto and VideoImageModel, throwing IllegalArgumentException when either lookup
 * returns null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class FeedLikePresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedLikePresenterInjector()
  {
    this.keys.add("FRAGMENT");
    this.classes.add(QPhoto.class);
    this.classes.add(VideoImageModel.class);
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (FeedLikePresenter)paramObject;
    ((FeedLikePresenter)paramObject).fragmentEvents = null;
    ((FeedLikePresenter)paramObject).photo = null;
    ((FeedLikePresenter)paramObject).imageModel = null;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedLikePresenter)paramObject1;
    // The FRAGMENT value is cast to BaseRecyclerFragment. When it is absent, fragmentEvents keeps
    // its prior value.
    Object localObject = Annotations.getByName(paramObject2, "FRAGMENT");
    if (localObject != null) {
      ((FeedLikePresenter)paramObject1).fragmentEvents = ((BaseRecyclerFragment)localObject);
    }
    localObject = Annotations.get(paramObject2, QPhoto.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    ((FeedLikePresenter)paramObject1).photo = ((QPhoto)localObject);
    // This check runs after QPhoto, so a missing VideoImageModel throws with photo and
    // fragmentEvents already assigned.
    paramObject2 = Annotations.get(paramObject2, VideoImageModel.class);
    if (paramObject2 == null) {
      throw new IllegalArgumentException("mVIModel 不能为空");
    }
    ((FeedLikePresenter)paramObject1).imageModel = ((VideoImageModel)paramObject2);
  }
}
