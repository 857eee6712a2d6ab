/*
 * Fills and clears the fragment, tab-select subject and player context that
 * FeedPlayLifecyclePresenter reads in onBind. accept nulls all three. acceptWith copies them and
 * throws IllegalArgumentException when the fragment or player manager lookup returns null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Injects into FeedPlayLifecyclePresenter. BaseRecyclerFragment and PlayerManager are required. The
 * tab-select subject is optional here, even though onBind subscribes to it unconditionally.
 */
public final class FeedPlayPausePresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedPlayPausePresenterInjector()
  {
    this.classes.add(BaseRecyclerFragment.class);
    this.keys.add("HOME_VIDEO_TAB_SELECT_EVENT");
    this.classes.add(PlayerManager.class);
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    // After this reset, the null checks on mPlayerContext in FeedPlayPauseLifecycleConsumer make
    // RESUME, PAUSE and DESTROY skip the player.
    paramObject = (FeedPlayLifecyclePresenter)paramObject;
    ((FeedPlayLifecyclePresenter)paramObject).fragment = null;
    ((FeedPlayLifecyclePresenter)paramObject).mTabSelectSubject = null;
    ((FeedPlayLifecyclePresenter)paramObject).mPlayerContext = null;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedPlayLifecyclePresenter)paramObject1;
    // The fragment is required because onBind subscribes to its lifecycle. It is checked first, so
    // a missing fragment throws before any field is set.
    Object localObject = Annotations.get(paramObject2, BaseRecyclerFragment.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mFragment 不能为空");
    }
    ((FeedPlayLifecyclePresenter)paramObject1).fragment = ((BaseRecyclerFragment)localObject);
    localObject = Annotations.getByName(paramObject2, "HOME_VIDEO_TAB_SELECT_EVENT");
    if (localObject != null) {
      ((FeedPlayLifecyclePresenter)paramObject1).mTabSelectSubject = ((io.reactivex.subjects.Subject)localObject);
    }
    // PlayerManager is checked last, so its absence throws with fragment and mTabSelectSubject
    // already assigned.
    paramObject2 = Annotations.get(paramObject2, PlayerManager.class);
    if (paramObject2 == null) {
      throw new IllegalArgumentException("mPlayerContext 不能为空");
    }
    ((FeedPlayLifecyclePresenter)paramObject1).mPlayerContext = ((PlayerManager)paramObject2);
  }
}
