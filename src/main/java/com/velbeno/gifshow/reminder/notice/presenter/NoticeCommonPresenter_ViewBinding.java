/*
 * Connects NoticeCommonPresenter to its row. It finds the section title, title, description and
 * date views by required lookup and stores them in the presenter. It also sets a long-click
 * listener on the item container that returns the result of onLongClickNotice. unbind nulls those
 * fields, removes the listener and refuses a second call.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.widget.text.MovementTextView;

public class NoticeCommonPresenter_ViewBinding implements Unbinder {
  private NoticeCommonPresenter target;

  /**
   * Kept only so unbind can clear the long-click listener.
   */
  private View viewNoticeItemContainer;

  public NoticeCommonPresenter_ViewBinding(final NoticeCommonPresenter target, View source) {
    this.target = target;

    View view;
    target.mSectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'mSectionTitleView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", FastTextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", MovementTextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", FastTextView.class);
    view = Utils.findRequiredView(source, R.id.notice_item_container, "method 'onLongClickNotice'");
    viewNoticeItemContainer = view;
    // Unlike the click listeners in the other row bindings, this one is not debounced; the boolean
    // from onLongClickNotice goes back to the view and decides whether the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClickNotice();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeCommonPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionTitleView = null;
    target.mTitleView = null;
    target.mDescriptionView = null;
    target.mDateView = null;

    viewNoticeItemContainer.setOnLongClickListener(null);
    viewNoticeItemContainer = null;
  }
}
