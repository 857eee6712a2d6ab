/*
 * Assigns the hot_comment view, which must be present and a TextView, to mHotCommentView. The
 * constructor must run first. Unbind clears the field and the stored target, and a repeat unbind
 * throws IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedHotCommentPresenter_ViewBinding implements Unbinder {
  private FeedHotCommentPresenter target;

  public FeedHotCommentPresenter_ViewBinding(FeedHotCommentPresenter target, View source) {
    this.target = target;

    target.mHotCommentView = Utils.findRequiredViewAsType(source, R.id.hot_comment, "field 'mHotCommentView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedHotCommentPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotCommentView = null;
  }
}
