/*
 * Butter Knife binding for the avatar presenter. It fills the aggregated layout, the two
 * aggregated avatars and the single avatar, and attaches click handlers to the aggregated layout
 * and the single avatar only. Unbind nulls all four fields and removes both handlers.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameReviewNoticeAvatarPresenter_ViewBinding implements Unbinder {
  private GameReviewNoticeAvatarPresenter target;

  private View view2131492958;

  private View view2131492948;

  public GameReviewNoticeAvatarPresenter_ViewBinding(GameReviewNoticeAvatarPresenter target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the onAvatarWrapperClick handler; a missing view throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.avatar_wrapper, "field 'mAggregationAvatarLayout' and method 'onAvatarWrapperClick'");
    target.mAggregationAvatarLayout = view;
    view2131492958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarWrapperClick();
      }
    });
    // These two avatars get fields only; no handler is attached to them here.
    target.mAvatar1View = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'mAvatar1View'", KwaiImageView.class);
    target.mAvatar2View = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'mAvatar2View'", KwaiImageView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
    // castView checks that the found view is a KwaiImageView before it is stored; the uncast view
    // is kept for removing its listener.
    target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    view2131492948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    GameReviewNoticeAvatarPresenter target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAggregationAvatarLayout = null;
    target.mAvatar1View = null;
    target.mAvatar2View = null;
    target.mAvatarView = null;

    view2131492958.setOnClickListener(null);
    view2131492958 = null;
    view2131492948.setOnClickListener(null);
    view2131492948 = null;
  }
}
