/*
 * Toggles an expandable TextView between shortened and full text, animating its height over 200
 * ms. The selected flag marks the collapsed state, so each click reads it to pick the direction
 * and then flips it.
 */
package com.velbeno.gifshow.game.detail.expand;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper.ExpandListener;

final class ExpandClickListener implements View.OnClickListener {
  final ExpandListener listener;
  final TextView textView;
  final SpannableString expandedText;
  final int width;
  final SpannableString collapsedText;
  ValueAnimator animator;
  int collapsedHeight;
  int expandedHeight;

  ExpandClickListener(
      ExpandListener expandListener, TextView textView, SpannableString expandedText, int width, SpannableString collapsedText) {
    this.listener = expandListener;
    this.textView = textView;
    this.expandedText = expandedText;
    this.width = width;
    this.collapsedText = collapsedText;
  }

  @Override
  public final void onClick(View view) {
    // Cancel first. A cancelled collapse still fires its end listener, which sets the collapsed
    // text, so cancelling before the setText below lets the expanded text win.
    if (this.animator != null) {
      this.animator.cancel();
    }

    if (view.isSelected()) {
      this.listener.onToggle(true);
      this.textView.setText(this.expandedText);
      this.textView.setSelected(false);
      // Zero means the heights are not measured yet. The view starts selected, so the first click
      // always lands here and records collapsedHeight before any collapse needs it.
      if (this.expandedHeight == 0) {
        this.collapsedHeight = view.getHeight();
        this.expandedHeight = ExpandableTextHelper.createLayout(this.expandedText, this.textView, this.width).getHeight() + view.getPaddingTop() + view.getPaddingBottom();
      }

      this.animator = ValueAnimator.ofInt(view.getHeight(), this.expandedHeight).setDuration(200L);
      this.animator.addUpdateListener(new ExpandHeightListener(this.textView));
      this.animator.start();
    } else {
      this.listener.onToggle(false);
      this.textView.setSelected(true);
      this.animator = ValueAnimator.ofInt(view.getHeight(), this.collapsedHeight).setDuration(200L);
      this.animator.addUpdateListener(new CollapseHeightListener(this.textView));
      // The shortened text is swapped in only when shrinking ends, so the full text stays visible
      // while the height falls.
      this.animator.addListener(new ExpandEndListener(this.textView, this.collapsedText));
      this.animator.start();
    }

  }
}
