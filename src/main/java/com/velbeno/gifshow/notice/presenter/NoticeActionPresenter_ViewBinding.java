/*
 * Connects a NoticeActionPresenter to the views of its item. The constructor looks up each view by
 * its R.id in source, stores it in the presenter's field, and attaches debouncing click listeners
 * that call the presenter's click handlers. unbind undoes the fields and the listeners and may run
 * only once.
 */
package com.velbeno.gifshow.notice.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class NoticeActionPresenter_ViewBinding
  implements Unbinder
{
  private NoticeActionPresenter target;
  private View view2131492874;
  private View view2131493382;
  private View view2131493756;
  
  public NoticeActionPresenter_ViewBinding(final NoticeActionPresenter target, View source)
  {
    this.target = target;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", KwaiImageView.class);
    // The accept view is both a field and a click target, so it is also kept in its own member for
    // unbind.
    View view = Utils.findRequiredView(source, R.id.accept_button, "field 'mAcceptButton' and method 'onAcceptClick'");
    target.mAcceptButton = view;
    view2131492874 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View v)
      {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_button, "field 'mFollowButton' and method 'onFollowClick'");
    target.mFollowButton = view;
    view2131493382 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View v)
      {
        target.onFollowClick();
      }
    });
    target.mRightArrowView = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrowView'");
    // The item container gets only a click listener routed to onClickNotice; no presenter field
    // holds it.
    view = Utils.findRequiredView(source, R.id.notice_item_container, "method 'onClickNotice'");
    view2131493756 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View v)
      {
        target.onClickNotice();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    NoticeActionPresenter target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mPhotoView = null;
    target.mAcceptButton = null;
    target.mFollowButton = null;
    target.mRightArrowView = null;
    // Clearing the listeners stops the views from calling back into a presenter that is no longer
    // bound.
    view2131492874.setOnClickListener(null);
    view2131492874 = null;
    view2131493382.setOnClickListener(null);
    view2131493382 = null;
    view2131493756.setOnClickListener(null);
    view2131493756 = null;
  }
}
