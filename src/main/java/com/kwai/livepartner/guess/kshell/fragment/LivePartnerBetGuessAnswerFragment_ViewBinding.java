/*
 * Connects the answer dialog's view fields and button clicks to views found under a given root,
 * and later undoes that wiring. The constructor looks up each required view by id and casts it
 * where the field has a concrete type. It also attaches click listeners that call submitAnswer,
 * closeGuess, help and guessHistory. The help and history views get no field on the dialog; they
 * are kept here only so that unbind can detach their listeners. unbind clears everything and may
 * run once.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerBetGuessAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private LivePartnerBetGuessAnswerFragment target;

  /**
   * Clickable views are retained so unbind can remove their listeners.
   */
  private View submitAnswerView;

  private View closeGuessView;

  private View helpView;

  private View guessHistoryView;

  public LivePartnerBetGuessAnswerFragment_ViewBinding(
      final LivePartnerBetGuessAnswerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field or method in that error.
    target.mAnswerRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.answer_list, "field 'mAnswerRecyclerView'",
            RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_answer, "field 'mSubmitAnswer' and method 'submitAnswer'");
    target.mSubmitAnswer = Utils
        .castView(view, R.id.submit_answer, "field 'mSubmitAnswer'", Button.class);
    submitAnswerView = view;
    // DebouncingOnClickListener lets one click through per main-thread cycle, so a fast double tap
    // calls submitAnswer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_guess, "field 'mCloseGuess' and method 'closeGuess'");
    target.mCloseGuess = Utils
        .castView(view, R.id.close_guess, "field 'mCloseGuess'", Button.class);
    closeGuessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGuess();
      }
    });
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
    target.mLoading = Utils
        .findRequiredView(source, R.id.loading_layout, "field 'mLoading'");
    // help and guess_history are bound only to methods, so no dialog field is assigned.
    view = Utils.findRequiredView(source, R.id.help, "method 'help'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_history, "method 'guessHistory'");
    guessHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guessHistory();
      }
    });
  }

  @Override
  public void unbind() {
    LivePartnerBetGuessAnswerFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnswerRecyclerView = null;
    target.mSubmitAnswer = null;
    target.mCloseGuess = null;
    target.mBottomView = null;
    target.mLoading = null;
    // Detaching the listeners stops the views from keeping the dialog reachable through them.
    submitAnswerView.setOnClickListener(null);
    submitAnswerView = null;
    closeGuessView.setOnClickListener(null);
    closeGuessView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    guessHistoryView.setOnClickListener(null);
    guessHistoryView = null;

  }
}
