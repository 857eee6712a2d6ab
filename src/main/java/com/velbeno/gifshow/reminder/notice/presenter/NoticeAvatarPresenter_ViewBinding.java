/*
 * Connects NoticeAvatarPresenter to its row view. It finds the avatar group, both group avatars
 * and the single avatar, and stores them in the presenter. It then sets debounced click listeners
 * on the group and on the single avatar that call onAvatarWrapperClick and onClickAvatar. unbind
 * nulls those fields, removes both listeners and throws if called a second time.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class NoticeAvatarPresenter_ViewBinding implements Unbinder {
  private NoticeAvatarPresenter target;

  /**
   * Held so unbind can detach the group's listener.
   */
  private View viewAvatarWrapper;

  private View viewAvatar;

  public NoticeAvatarPresenter_ViewBinding(final NoticeAvatarPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar_wrapper, "field 'mAggregationAvatarLayout' and method 'onAvatarWrapperClick'");
    target.mAggregationAvatarLayout = view;
    viewAvatarWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarWrapperClick();
      }
    });
    target.mAvatar1View = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'mAvatar1View'", KwaiImageView.class);
    target.mAvatar2View = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'mAvatar2View'", KwaiImageView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
    // The avatar is found once as a plain View for the listener and then cast for the typed field,
    // so a wrong view type in the layout fails here and the message names the field.
    target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeAvatarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAggregationAvatarLayout = null;
    target.mAvatar1View = null;
    target.mAvatar2View = null;
    target.mAvatarView = null;

    viewAvatarWrapper.setOnClickListener(null);
    viewAvatarWrapper = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
