/*
 * Copies the comment count text view and the comment icon from an inflated item view into a
 * FeedCommentNumberPresenter, and later clears both fields. The constructor must run before
 * unbind. Unbind works only once: it nulls the stored target, so a second call throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedCommentNumberPresenter_ViewBinding implements Unbinder {
  private FeedCommentNumberPresenter target;

  public FeedCommentNumberPresenter_ViewBinding(FeedCommentNumberPresenter target, View source) {
    this.target = target;

    target.mCommentsView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentsView'", TextView.class);
    target.mCommentIcon = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentIcon'");
  }

  @Override
  public void unbind() {
    FeedCommentNumberPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentsView = null;
    target.mCommentIcon = null;
  }
}
