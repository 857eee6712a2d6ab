/*
 * Binds the follow item presenter's name, avatar, live count and comment count views, and wires a
 * debounced avatar click to onAvatarClicked. unbind nulls each field and removes the avatar click
 * listener. It throws IllegalStateException if called again after target has been cleared.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameFollowListAdapter$GameFollowItemPresenter_ViewBinding implements Unbinder {
  private GameFollowListAdapter.GameFollowItemPresenter target;

  /**
   * Kept so that unbind can detach the click listener set on the avatar.
   */
  private View avatarClickView;

  public GameFollowListAdapter$GameFollowItemPresenter_ViewBinding(
      final GameFollowListAdapter.GameFollowItemPresenter target, View source) {
    this.target = target;

    View view;
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onAvatarClicked'");
    // castView checks that the found view is a KwaiImageView and fails with a message naming the
    // field if it is not.
    target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAvatarClicked();
      }
    });
    target.mLiveCountView = Utils.findRequiredViewAsType(source, R.id.live_count, "field 'mLiveCountView'", TextView.class);
    // The comment_count id is bound to the field named mFollowCountView.
    target.mFollowCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mFollowCountView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameFollowListAdapter.GameFollowItemPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mAvatarView = null;
    target.mLiveCountView = null;
    target.mFollowCountView = null;

    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
  }
}
