/*
 * Binds the question dialog's title and its one-question submit button, and routes clicks to the
 * fragment. The submit view calls submitAnswer and the left button calls close, both through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the fields and
 * detaches both listeners.
 */
package com.velbeno.plugin.guess.kcoin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveGuessQuestionsFragment_ViewBinding implements Unbinder {
  private LiveGuessQuestionsFragment target;

  /**
   * Kept so unbind can remove the listener from the same view the constructor wired.
   */
  private View submitView;

  private View leftButtonView;

  public LiveGuessQuestionsFragment_ViewBinding(final LiveGuessQuestionsFragment target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so a missing view fails with a
    // message naming both.
    View view = Utils.findRequiredView(source, R.id.live_guess_submit, "field 'mSubmitBtnOneQuestion' and method 'submitAnswer'");
    target.mSubmitBtnOneQuestion = Utils.castView(view, R.id.live_guess_submit, "field 'mSubmitBtnOneQuestion'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'close'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LiveGuessQuestionsFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubmitBtnOneQuestion = null;

    // Removing the listeners stops a later click from reaching a fragment whose fields are already
    // null.
    submitView.setOnClickListener(null);
    submitView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
