/*
 * Touch handler for a comment's text view that tells taps from long presses. It routes taps to
 * links, to the row, or to the expand and collapse toggle. It shares state with
 * CommentContentPresenter: the down position, the longPressTriggered flag and the long-press
 * runnable scheduled on containerView. When disabled it returns false, leaving the event to other
 * handlers. When enabled it returns true for every event.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lsjwzh.widget.text.FastTextView;

final class CommentTouchListener implements View.OnTouchListener {
    private final boolean enabled;
    private final CommentContentPresenter presenter;
    private final FastTextView textView;

    CommentTouchListener(CommentContentPresenter commentContentPresenter, boolean enabled, FastTextView fastTextView) {
        this.presenter = commentContentPresenter;
        this.enabled = enabled;
        this.textView = fastTextView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CommentContentPresenter commentContentPresenter = this.presenter;
        boolean enabled = this.enabled;
        FastTextView fastTextView = this.textView;
        boolean handled;
        if (!enabled) {
            handled = false;
        } else {
            // The text is wrapped as a Spannable so that getSpans can find ClickableSpan objects
            // at the touched offset.
            Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(((FastTextView) view).getText());
            FastTextView fastTextView2 = (FastTextView) view;
            final int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                commentContentPresenter.longPressTriggered = false;
                commentContentPresenter.downX = motionEvent.getX();
                commentContentPresenter.downY = motionEvent.getY();
                // DOWN clears the long-press flag, stores the start point and schedules the
                // presenter's long-press runnable after the system long-press timeout. UP and
                // CANCEL remove that runnable.
                commentContentPresenter.containerView.postDelayed(commentContentPresenter.longPressRunnable, ViewConfiguration.getLongPressTimeout());
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Moving more than 10px cancels the pending long press.
                if (Math.abs(commentContentPresenter.downX - motionEvent.getX()) > 10.0f || Math.abs(commentContentPresenter.downY - motionEvent.getY()) > 10.0f) {
                    commentContentPresenter.containerView.removeCallbacks(commentContentPresenter.longPressRunnable);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                commentContentPresenter.containerView.removeCallbacks(commentContentPresenter.longPressRunnable);
            }
            // Hit testing runs only on DOWN and UP, and only while longPressTriggered is false.
            if (!commentContentPresenter.longPressTriggered && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Touch coordinates are moved into text-layout space by subtracting padding and
                // adding scroll. For example, a touch at x 50 with left padding 12 and scroll 0
                // maps to x 38.
                int contentX = x - fastTextView2.getPaddingLeft();
                int contentY = y - fastTextView2.getPaddingTop();
                int scrolledX = contentX + fastTextView2.getScrollX();
                int scrolledY = contentY + fastTextView2.getScrollY();
                Layout textLayout = fastTextView2.getTextLayout();
                if (textLayout != null) {
                    int lineForVertical = textLayout.getLineForVertical(scrolledY);
                    int offsetForHorizontal = textLayout.getOffsetForHorizontal(lineForVertical, scrolledX);
                    ClickableSpan[] clickableSpanArr = newSpannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                    // On DOWN the spans are looked up but nothing is acted on; only UP triggers a
                    // click.
                    if (action == MotionEvent.ACTION_UP) {
                        // A touch on a clickable span runs the first span found and nothing else.
                        if (clickableSpanArr.length != 0) {
                            clickableSpanArr[0].onClick(fastTextView2);
                        } else if (textLayout.getLineCount() <= 1 || lineForVertical < textLayout.getLineCount() - 2) {
                            commentContentPresenter.mItemView.performClick();
                        } else if (commentContentPresenter.comment.getEntity().mIsOpen) {
                            // A tap on the last two lines toggles the expanded state.
                            commentContentPresenter.collapseComment(fastTextView, commentContentPresenter.comment, true);
                        } else {
                            // The mIsOpen flag on the comment's entity chooses collapse when it is
                            // true and expand when it is false. Both act on the FastTextView
                            // captured at construction, not on the view passed to onTouch.
                            commentContentPresenter.expandComment(fastTextView, commentContentPresenter.comment, true);
                        }
                    }
                }
            }
            handled = true;
        }
        return handled;
    }
}
