/*
 * Butter Knife binding that fills the section title, title and date views of the common presenter
 * from the row view and nulls them on unbind; it attaches no listeners.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class GameReviewNoticeCommonPresenter_ViewBinding implements Unbinder {
  private GameReviewNoticeCommonPresenter target;

  public GameReviewNoticeCommonPresenter_ViewBinding(GameReviewNoticeCommonPresenter target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; title and date must be
    // FastTextView, while the section title can be any TextView.
    target.mSectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'mSectionTitleView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", FastTextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", FastTextView.class);
  }

  @Override
  public void unbind() {
    GameReviewNoticeCommonPresenter target = this.target;
    // target is cleared on the first unbind, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionTitleView = null;
    target.mTitleView = null;
    target.mDateView = null;
  }
}
