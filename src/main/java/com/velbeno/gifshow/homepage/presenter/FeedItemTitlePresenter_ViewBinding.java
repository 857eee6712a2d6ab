/*
 * Assigns the title view, which must be present and a TextView, to mTitleView. Unbind clears it
 * and the stored target, so unbind works once and a second call throws IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedItemTitlePresenter_ViewBinding implements Unbinder {
  private FeedItemTitlePresenter target;

  public FeedItemTitlePresenter_ViewBinding(FeedItemTitlePresenter target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemTitlePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
