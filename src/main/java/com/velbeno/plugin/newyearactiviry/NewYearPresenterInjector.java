/*
 * Injector that fills NewYearPendantPresenter's livePlayContext from a target object and sets it
 * to null in accept. acceptWith looks up a LivePlayCallerContext on the target and throws
 * IllegalArgumentException when the lookup returns null, so this path never assigns a null
 * context.
 */
package com.velbeno.plugin.newyearactiviry;

import java.util.HashSet;
import java.util.Set;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

public final class NewYearPresenterInjector implements Receiver {
  private final Set<Class> injectedClasses = new HashSet<>();
  private final Set<String> stringKeys = new HashSet<>();

  @Override
  public final void accept(Object object) {
    ((NewYearPendantPresenter) object).livePlayContext = null;
  }

  @Override
  public final void acceptWith(Object object, Object targetObject) {
    NewYearPendantPresenter presenter = (NewYearPendantPresenter) object;
    Object targetField = Annotations.get(targetObject, LivePlayCallerContext.class);
    if (targetField == null) {
      throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
    }
    presenter.livePlayContext = (LivePlayCallerContext) targetField;
  }

  public NewYearPresenterInjector() {
    this.injectedClasses.add(LivePlayCallerContext.class);
  }
}
