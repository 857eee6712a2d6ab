/*
 * Binds the won-prize dialog's close view, coin amount, coin suffix and winner-list views to the
 * fragment's fields. Every lookup is required, so a missing id fails at construction. unbind nulls
 * the fields, and a second call throws IllegalStateException.
 */
package com.velbeno.plugin.guess.kcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveGuessSucceedDialogFragment_ViewBinding implements Unbinder {
  private LiveGuessSucceedDialogFragment target;

  public LiveGuessSucceedDialogFragment_ViewBinding(LiveGuessSucceedDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class and fails if it is not a TextView.
    target.mCloseView = Utils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
    target.mKwaiCoinTextView = Utils.findRequiredViewAsType(source, R.id.kwai_coin_text_view, "field 'mKwaiCoinTextView'", TextView.class);
    target.mKwaiCoinSuffixTextView = Utils.findRequiredViewAsType(source, R.id.kwai_coin_suffix_view, "field 'mKwaiCoinSuffixTextView'", TextView.class);
    target.mSeeWinnerListView = Utils.findRequiredViewAsType(source, R.id.see_winner_list_view, "field 'mSeeWinnerListView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveGuessSucceedDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseView = null;
    target.mKwaiCoinTextView = null;
    target.mKwaiCoinSuffixTextView = null;
    target.mSeeWinnerListView = null;
  }
}
