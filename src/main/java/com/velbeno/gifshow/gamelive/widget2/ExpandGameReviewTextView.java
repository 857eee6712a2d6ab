/*
 * Text view subclass that reports clicks to an OnExpandListener through an ExpandClickListener.
 * The three-argument constructor installs that listener, and the other two constructors chain to
 * it.
 */
package com.velbeno.gifshow.gamelive.widget2;

import android.content.Context;
import android.util.AttributeSet;

import com.velbeno.gifshow.widget.EmojiTextView;

public class ExpandGameReviewTextView extends EmojiTextView {
  OnExpandListener listener;
  /**
   * Set by other code so that the next click skips the expand callback; ExpandClickListener clears
   * it after that click.
   */
  boolean suppressNextClick;

  private boolean expandable = true;

  public ExpandGameReviewTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOnClickListener(new ExpandClickListener(this));
  }

  public ExpandGameReviewTextView(Context context) {
    this(context, null);
  }

  public ExpandGameReviewTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public interface OnExpandListener {
    void onExpand(ExpandGameReviewTextView view);
  }
}
