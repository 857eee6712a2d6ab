/*
 * Click handler that passes a click on its text view to the view's expand listener, unless the
 * view has marked that click to be swallowed.
 */
package com.velbeno.gifshow.gamelive.widget2;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {

  private final ExpandGameReviewTextView textView;

  ExpandClickListener(ExpandGameReviewTextView textView) {
    this.textView = textView;
  }

  @Override
  public final void onClick(View v) {
    final ExpandGameReviewTextView textView = this.textView;

    if (!textView.suppressNextClick && textView.listener != null) {
      textView.listener.onExpand(textView);
    }

    // The flag is cleared after every click, so one suppression swallows exactly one click.
    textView.suppressNextClick = false;
  }
}
