/*
 * Wires the presenter's five view fields to views looked up by id in a source view, and sets them
 * back to null on unbind.
 */
package com.velbeno.plugin.guess.kshell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.guess.kshell.widget.BetOptionStatBar;
import com.velbeno.plugin.guess.kshell.widget.GuessOptionView;

public class QuestionItemPresenter_ViewBinding implements Unbinder {
  private QuestionItemPresenter presenter;

  /**
   * Each lookup is required, so Butter Knife throws if an id is missing or the view has another
   * type.
   */
  public QuestionItemPresenter_ViewBinding(QuestionItemPresenter presenter, View source) {
    this.presenter = presenter;
    presenter.mTitle = Utils.findRequiredViewAsType(source, R.id.guess_title, "field 'mTitle'", TextView.class);
    presenter.mOptionIndex = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'mOptionIndex'", TextView.class);
    presenter.mOptionView1 = Utils.findRequiredViewAsType(source, R.id.option1, "field 'mOptionView1'", GuessOptionView.class);
    presenter.mOptionView2 = Utils.findRequiredViewAsType(source, R.id.option2, "field 'mOptionView2'", GuessOptionView.class);
    presenter.mBetOptionStatBar = Utils.findRequiredViewAsType(source, R.id.option_stat_bar, "field 'mBetOptionStatBar'", BetOptionStatBar.class);
  }

  @Override
  public void unbind() {
    QuestionItemPresenter presenter = this.presenter;
    // A second unbind throws, because the first one cleared the presenter reference.
    if (presenter == null) throw new IllegalStateException("Bindings already cleared.");
    this.presenter = null;
    presenter.mTitle = null;
    presenter.mOptionIndex = null;
    presenter.mOptionView1 = null;
    presenter.mOptionView2 = null;
    presenter.mBetOptionStatBar = null;
  }
}
