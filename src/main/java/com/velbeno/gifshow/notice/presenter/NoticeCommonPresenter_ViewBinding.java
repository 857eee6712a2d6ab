/*
 * Connects a NoticeCommonPresenter to its item views. The four text views are looked up by R.id in
 * source and stored in the presenter's fields, and the item container gets a long-click listener
 * that returns onLongClickNotice's result. unbind clears them once, and a second call throws.
 */
package com.velbeno.gifshow.notice.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.widget.text.MovementTextView;

public class NoticeCommonPresenter_ViewBinding
  implements Unbinder
{
  private NoticeCommonPresenter target;
  private View view2131493756;
  
  public NoticeCommonPresenter_ViewBinding(final NoticeCommonPresenter target, View source)
  {
    this.target = target;
    target.mSectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'mSectionTitleView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", FastTextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", MovementTextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", FastTextView.class);
    // The container is kept only for its listener; the listener's return value decides whether the
    // long press is consumed.
    View view = Utils.findRequiredView(source, R.id.notice_item_container, "method 'onLongClickNotice'");
    view2131493756 = view;
    view.setOnLongClickListener(new View.OnLongClickListener()
    {
      @Override
      public final boolean onLongClick(View v)
      {
        return target.onLongClickNotice();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    NoticeCommonPresenter target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mSectionTitleView = null;
    target.mTitleView = null;
    target.mDescriptionView = null;
    target.mDateView = null;
    // Removing the listener keeps the container from calling into the unbound presenter.
    view2131493756.setOnLongClickListener(null);
    view2131493756 = null;
  }
}
