/*
 * On each bind, passes the presenter's root view to a ViewClickBinder, which wraps qualifying
 * click listeners throughout its tree.
 */
package com.velbeno.gifshow.log.click;

import com.smile.gifmaker.mvps.presenter.Presenter;

public final class ClickLogPresenter extends Presenter {
  private ViewClickBinder binder;

  public ClickLogPresenter() {
    super();
    binder = new ViewClickBinder();
  }

  @Override protected final void onBind() {
    binder.bindChildren(getView());
  }
}
