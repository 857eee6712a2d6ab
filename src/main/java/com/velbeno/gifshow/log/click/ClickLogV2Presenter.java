/*
 * Same binding as ClickLogPresenter but built on PresenterV2: each onBind sends the root view
 * through one ViewClickBinder.
 */
package com.velbeno.gifshow.log.click;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class ClickLogV2Presenter extends PresenterV2 {
  private ViewClickBinder binder;

  public ClickLogV2Presenter() {
    super();
    binder = new ViewClickBinder();
  }

  @Override protected final void onBind() {
    binder.bindChildren(getView());
  }
}
