/*
 * Runs when a collapse animation ends, including after a cancel, and replaces the TextView's text
 * with the shortened version that ends in the expand label.
 */
package com.velbeno.gifshow.game.detail.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.SpannableString;
import android.widget.TextView;

final class ExpandEndListener extends AnimatorListenerAdapter {
  final TextView textView;
  final SpannableString collapsedText;

  ExpandEndListener(TextView textView, SpannableString collapsedText) {
    this.textView = textView;
    this.collapsedText = collapsedText;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    this.textView.setText(this.collapsedText);
  }
}
