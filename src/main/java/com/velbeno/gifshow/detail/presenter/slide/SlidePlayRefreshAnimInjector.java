/*
 * Sets and clears the page fragment on a SlidePlayRefreshAnimPresenter. Its only entry is the
 * optional "FRAGMENT" name, so acceptWith never throws for a missing value. When the entry is
 * absent, pageContext keeps its previous value.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class SlidePlayRefreshAnimInjector implements Receiver {
  private final Set<Class> injectionTypes = new HashSet();
  private final Set<String> injectionKeys = new HashSet();

  @Override
  public final void acceptWith(Object targetObject, Object source) {
    SlidePlayRefreshAnimPresenter target = (SlidePlayRefreshAnimPresenter) targetObject;
    Object fragment = Annotations.getByName(source, "FRAGMENT");
    if(fragment != null)
    {
      BaseRecyclerFragment pageContext = (BaseRecyclerFragment) fragment;
      target.pageContext = pageContext;
    }
  }

  /**
   * This is the only place pageContext returns to null, since acceptWith skips an absent entry.
   */
  @Override
  public final void accept(Object targetObject) {
    ((SlidePlayRefreshAnimPresenter) targetObject).pageContext = null;
  }

  public SlidePlayRefreshAnimInjector() {
    injectionKeys.add("FRAGMENT");
  }
}
