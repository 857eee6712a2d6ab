/*
 * Injects a LivePlayCallerContext into a LiveQualityPresenter. accept clears the field, while
 * acceptWith looks the context up in the given object through Annotations.get. If the lookup finds
 * nothing, acceptWith throws IllegalArgumentException. requiredClasses records this single
 * dependency; stringKeys stays empty.
 */
package com.velbeno.plugin.live;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class LiveQualityPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> requiredClasses = new HashSet<>();

  @Override
  public final void accept(Object target) {
    // Clears the presenter's context field.
    LiveQualityPresenter presenter = (LiveQualityPresenter) target;
    presenter.liveContext = null;
  }

  @Override
  public final void acceptWith(Object target, Object object) {
    LiveQualityPresenter presenter = (LiveQualityPresenter) target;
    Object mLivePlayCallerContext = Annotations.get(object, LivePlayCallerContext.class);
    if (mLivePlayCallerContext == null) {
      throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
    }
    presenter.liveContext = (LivePlayCallerContext) mLivePlayCallerContext;
  }

  /**
   * LivePlayCallerContext is the one required class registered.
   */
  public LiveQualityPresenterInjector() {
    requiredClasses.add(LivePlayCallerContext.class);
  }
}
