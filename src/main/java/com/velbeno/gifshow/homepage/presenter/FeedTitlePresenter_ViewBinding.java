/*
 * Looks up the title TextView by id and stores it in FeedTitlePresenter.mTitleView. unbind clears
 * it and throws IllegalStateException if the bindings were already cleared.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedTitlePresenter_ViewBinding implements Unbinder {
  private FeedTitlePresenter target;

  public FeedTitlePresenter_ViewBinding(FeedTitlePresenter target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedTitlePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
