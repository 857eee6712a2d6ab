/*
 * Fills each @BindView field of QuestionListDialog from the inflated view tree, and clears them
 * again on unbind. The constructor resolves all nine ids under source at once. unbind nulls the
 * same nine fields, which is what the dialog's null checks on mQuestionRecyclerView and
 * timeCountdownTextView detect.
 */
package com.velbeno.plugin.guess.kshell;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.plugin.guess.kshell.widget.GuessAmountInputView;

public class QuestionListDialog_ViewBinding implements Unbinder {
  private QuestionListDialog target;

  public QuestionListDialog_ViewBinding(QuestionListDialog target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is missing or the view has another
    // type, so layout mismatches surface at bind time.
    target.mQuestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'mQuestionRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mKshellInputView = Utils.findRequiredViewAsType(source, R.id.coin_pull_dialog_view, "field 'mKshellInputView'", GuessAmountInputView.class);
    target.mKshellAmountView = Utils.findRequiredViewAsType(source, R.id.kshell_amount, "field 'mKshellAmountView'", TextView.class);
    target.timeCountdownTextView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeCountdownTextView'", TextView.class);
    target.mQuestionDialog = Utils.findRequiredView(source, R.id.question_dialog, "field 'mQuestionDialog'");
    target.mHistoryButton = Utils.findRequiredView(source, R.id.guess_history_button, "field 'mHistoryButton'");
    target.mKShellView = Utils.findRequiredView(source, R.id.kshell_group_view, "field 'mKShellView'");
    target.mRightButton = Utils.findRequiredView(source, R.id.right_text, "field 'mRightButton'");
  }

  @Override
  public void unbind() {
    QuestionListDialog target = this.target;
    // A second unbind throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields so this binding keeps no reference to the dialog.
    this.target = null;

    target.mQuestionRecyclerView = null;
    target.mLoadingView = null;
    target.mKshellInputView = null;
    target.mKshellAmountView = null;
    target.timeCountdownTextView = null;
    target.mQuestionDialog = null;
    target.mHistoryButton = null;
    target.mKShellView = null;
    target.mRightButton = null;
  }
}
