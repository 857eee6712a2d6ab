/*
 * Binds and unbinds the fragment's recycler view for ButterKnife. The constructor finds the
 * question_list view in the source layout and stores it in the target's field, and unbind clears
 * that field again.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerBetSelectBetGuessQuestionListFragment_ViewBinding implements Unbinder {
  private LivePartnerBetSelectBetGuessQuestionListFragment target;

  public LivePartnerBetSelectBetGuessQuestionListFragment_ViewBinding(LivePartnerBetSelectBetGuessQuestionListFragment target,
      View source) {
    this.target = target;

    target.mPaperRecyclerView = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'mPaperRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LivePartnerBetSelectBetGuessQuestionListFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaperRecyclerView = null;
  }
}
