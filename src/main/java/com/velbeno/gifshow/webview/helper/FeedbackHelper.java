package com.velbeno.gifshow.webview.helper;

import io.reactivex.disposables.Disposable;

/**
 * Holds the pending automatic log upload of the feedback page; leaving the page cancels it.
 */
public final class FeedbackHelper {
  public Disposable disposable;

  public final void cancel() {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    disposable = null;
  }
}
