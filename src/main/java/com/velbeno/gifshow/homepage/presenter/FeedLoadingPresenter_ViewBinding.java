/*
 * Looks up the progress bar by id in the item's root view, checks that it is a ProgressBar and
 * stores it in FeedLoadingPresenter.mLoadingView. unbind clears it once and throws
 * IllegalStateException if called again.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedLoadingPresenter_ViewBinding implements Unbinder {
  private FeedLoadingPresenter target;

  public FeedLoadingPresenter_ViewBinding(FeedLoadingPresenter target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mLoadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FeedLoadingPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
  }
}
