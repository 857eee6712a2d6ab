/*
 * Routes view clicks from the click handler to the callback held in the presenter's
 * clickCallbackHolder.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.velbeno.utility.ClickHandler;

final class PhotoPlayViewClickCallback implements ClickHandler.ViewClickCallback {
  private final PhotoPlayPresenter presenter;

  PhotoPlayViewClickCallback(PhotoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    // The injector assigns clickCallbackHolder only when the source has a DOUBLE_CLICK_EVENT
    // entry.
    this.presenter.clickCallbackHolder.get().onClick(view);
  }
}
