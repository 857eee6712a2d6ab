/*
 * Fills and clears a FeedNavigatePresenter's feed model, extra params, fragment, fullscreen
 * subject, photo, player context and two integer positions through the Annotations registry. The
 * constructor records the four types and four names that acceptWith reads, and accept resets all
 * eight fields to null or 0. acceptWith treats FeedCommonModel, ExtParams, QPhoto and
 * PlayerManager as required and the named values as optional. FeedNavigateConsumer relies on photo
 * being set when it logs getPhotoId.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class FeedNavigatePresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedNavigatePresenterInjector()
  {
    this.classes.add(FeedCommonModel.class);
    this.classes.add(ExtParams.class);
    this.keys.add("FRAGMENT");
    this.keys.add("HOME_VIDEO_FULLSCREEN_EVENT");
    this.classes.add(QPhoto.class);
    this.classes.add(PlayerManager.class);
    this.keys.add("TAB_ID");
    this.keys.add("ADAPTER_POSITION");
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (FeedNavigatePresenter)paramObject;
    ((FeedNavigatePresenter)paramObject).feedModel = null;
    ((FeedNavigatePresenter)paramObject).extParams = null;
    ((FeedNavigatePresenter)paramObject).slidePlayPlan = null;
    ((FeedNavigatePresenter)paramObject).navigateSubject = null;
    ((FeedNavigatePresenter)paramObject).photo = null;
    ((FeedNavigatePresenter)paramObject).playerContext = null;
    ((FeedNavigatePresenter)paramObject).position = 0;
    ((FeedNavigatePresenter)paramObject).photoIndex = 0;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedNavigatePresenter)paramObject1;
    // Required lookups run in this order: FeedCommonModel, then ExtParams, then QPhoto and
    // PlayerManager after the named ones. The first missing one throws, leaving earlier fields
    // assigned and later ones untouched.
    Object localObject = Annotations.get(paramObject2, FeedCommonModel.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mCommonModel 不能为空");
    }
    ((FeedNavigatePresenter)paramObject1).feedModel = ((FeedCommonModel)localObject);
    localObject = Annotations.get(paramObject2, ExtParams.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mExtParams 不能为空");
    }
    ((FeedNavigatePresenter)paramObject1).extParams = ((ExtParams)localObject);
    // The FRAGMENT value lands in slidePlayPlan, cast to BaseRecyclerFragment.
    // FeedLikePresenterInjector reads the same name into fragmentEvents.
    localObject = Annotations.getByName(paramObject2, "FRAGMENT");
    if (localObject != null) {
      ((FeedNavigatePresenter)paramObject1).slidePlayPlan = ((BaseRecyclerFragment)localObject);
    }
    // This name is optional. When HOME_VIDEO_FULLSCREEN_EVENT is absent, navigateSubject keeps its
    // previous value, which is null after accept.
    localObject = Annotations.getByName(paramObject2, "HOME_VIDEO_FULLSCREEN_EVENT");
    if (localObject != null) {
      ((FeedNavigatePresenter)paramObject1).navigateSubject = ((io.reactivex.subjects.Subject)localObject);
    }
    localObject = Annotations.get(paramObject2, QPhoto.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    ((FeedNavigatePresenter)paramObject1).photo = ((QPhoto)localObject);
    localObject = Annotations.get(paramObject2, PlayerManager.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mPlayerContext 不能为空");
    }
    ((FeedNavigatePresenter)paramObject1).playerContext = ((PlayerManager)localObject);
    // TAB_ID becomes position and ADAPTER_POSITION becomes photoIndex, the pair
    // FeedNavigateConsumer passes to navigateCallback.matches. For example, TAB_ID 1 and
    // ADAPTER_POSITION 5 lead to matches(1, 5).
    localObject = Annotations.getByName(paramObject2, "TAB_ID");
    if (localObject != null) {
      ((FeedNavigatePresenter)paramObject1).position = ((Integer)localObject).intValue();
    }
    paramObject2 = Annotations.getByName(paramObject2, "ADAPTER_POSITION");
    if (paramObject2 != null) {
      ((FeedNavigatePresenter)paramObject1).photoIndex = ((Integer)paramObject2).intValue();
    }
  }
}
