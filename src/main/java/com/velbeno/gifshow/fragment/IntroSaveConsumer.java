package com.velbeno.gifshow.fragment;

import android.app.Activity;

import com.velbeno.gifshow.GifshowApplication;

import io.reactivex.functions.Consumer;

final class IntroSaveConsumer implements Consumer {
  private final SelfIntroductionEditFragment fragment;
  private final String text;

  IntroSaveConsumer(SelfIntroductionEditFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public final void accept(Object o) {
    SelfIntroductionEditFragment fragment = this.fragment;
    String text = this.text;
    // The text is stored on currentUser even when isAdded() is false and the screen stays open.
    GifshowApplication.currentUser.setText(text);
    if (fragment.isAdded()) {
      // The result is set before finishing so the caller receives RESULT_OK.
      fragment.getActivity().setResult(Activity.RESULT_OK);
      fragment.getActivity().finish();
    }
  }
}
