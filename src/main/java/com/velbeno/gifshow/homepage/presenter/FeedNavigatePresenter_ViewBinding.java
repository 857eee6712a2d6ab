/*
 * Binds the player container and four tap targets of a feed item into FeedNavigatePresenter. The
 * comment icon and comment count both call onClickComment, and the comment input and avatar both
 * call onClickShowEdit, each through a debouncing listener. unbind clears the container field,
 * detaches all four listeners and throws IllegalStateException on a second call.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedNavigatePresenter_ViewBinding implements Unbinder {
  private FeedNavigatePresenter target;

  /**
   * One field per clickable view, because the presenter holds no field for these four and unbind
   * needs them to detach listeners.
   */
  private View commentIconView;

  private View commentCountView;

  private View commentInputView;

  private View avatarView;

  public FeedNavigatePresenter_ViewBinding(final FeedNavigatePresenter target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast and no listener; the presenter only hands it on as the
    // transition source.
    target.mVideoContainerView = Utils.findRequiredView(source, R.id.player_container, "field 'mVideoContainerView'");
    view = Utils.findRequiredView(source, R.id.comment_icon, "method 'onClickComment'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_count, "method 'onClickComment'");
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_input, "method 'onClickShowEdit'");
    commentInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "method 'onClickShowEdit'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowEdit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedNavigatePresenter target = this.target;
    // target is nulled before any field is touched, so every later unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoContainerView = null;

    commentIconView.setOnClickListener(null);
    commentIconView = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    commentInputView.setOnClickListener(null);
    commentInputView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
