/*
 * Sets PhotoCommentPresenter's photoPosition from a boolean event: true gives the title bar height
 * in pixels, false gives 0.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;

import io.reactivex.functions.Consumer;

final class TitleBarHeightConsumer implements Consumer {
  private final PhotoCommentPresenter presenter;
  TitleBarHeightConsumer(PhotoCommentPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object obj) {
    PhotoCommentPresenter presenter = this.presenter;
    // The dimension is read through the application context, not the presenter's own context.
    presenter.photoPosition = ((Boolean) obj).booleanValue() ? GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height) : 0;
  }
}
