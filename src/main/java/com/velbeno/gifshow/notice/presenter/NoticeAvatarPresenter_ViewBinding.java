/*
 * Connects a NoticeAvatarPresenter to its item views. Required views are looked up by R.id in
 * source and stored in the presenter's fields, and the wrapper and the single avatar get
 * debouncing click listeners that call onAvatarWrapperClick and onClickAvatar. unbind clears the
 * fields and listeners once, and a second call throws.
 */
package com.velbeno.gifshow.notice.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class NoticeAvatarPresenter_ViewBinding
  implements Unbinder
{
  private NoticeAvatarPresenter target;
  private View view2131492961;
  private View view2131492973;
  
  public NoticeAvatarPresenter_ViewBinding(final NoticeAvatarPresenter target, View source)
  {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.avatar_wrapper, "field 'mAggregationAvatarLayout' and method 'onAvatarWrapperClick'");
    target.mAggregationAvatarLayout = view;
    view2131492973 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View v)
      {
        target.onAvatarWrapperClick();
      }
    });
    target.mAvatar1View = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'mAvatar1View'", KwaiImageView.class);
    target.mAvatar2View = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'mAvatar2View'", KwaiImageView.class);
    // The avatar is found as a plain View first so the same reference can carry the click
    // listener, then cast to KwaiImageView for the field.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
    target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    view2131492961 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View v)
      {
        target.onClickAvatar();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    NoticeAvatarPresenter target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mAggregationAvatarLayout = null;
    target.mAvatar1View = null;
    target.mAvatar2View = null;
    target.mAvatarView = null;
    // Listeners are removed so the views no longer call into the unbound presenter.
    view2131492973.setOnClickListener(null);
    view2131492973 = null;
    view2131492961.setOnClickListener(null);
    view2131492961 = null;
  }
}
