/*
 * Handles touches on a comment's text. It runs a long-press timer through the presenter's handler
 * and resolves taps on a release: onto a clickable span, into an expand/collapse toggle on the
 * last two lines, or else into a click on the whole item. The touch-down point, the hasExpanded
 * flag and expandRunnable live on the presenter, so one gesture's state spans several calls.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lsjwzh.widget.text.FastTextView;

/**
 * 评论文字点击事件
 */
final class CommentTextTouchListener implements View.OnTouchListener {

    private final GameReviewCommentContentPresenter presenter;
    /**
     * When false, onTouch returns false at once and the view handles touches itself.
     */
    private final boolean enabled;
    /**
     * Passed to expandComment and collapseComment. Hit-testing uses the touched view instead.
     */
    private final FastTextView textView;

    CommentTextTouchListener(GameReviewCommentContentPresenter presenter, boolean enabled, FastTextView textView) {
        this.presenter = presenter;
        this.enabled = enabled;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        CharSequence text = ((FastTextView) view).getText();
        // A Spannable view of the text lets getSpans find ClickableSpans at the touched offset.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        FastTextView touchedView = (FastTextView) view;
        int action = event.getAction();
        // 长按检测：按下时延迟触发，移动超出阈值或抬起时取消
        if (action == MotionEvent.ACTION_DOWN) {
            presenter.hasExpanded = false;
            presenter.touchDownX = event.getX();
            presenter.touchDownY = event.getY();
            presenter.handler.postDelayed(presenter.expandRunnable,
                    ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Motion of more than 10 pixels on either axis cancels the long press. For example, a
            // press at x=100 is cancelled by a move to 111 but not by one to 109.
            if (Math.abs(presenter.touchDownX - event.getX()) > 10.0F
                    || Math.abs(presenter.touchDownY - event.getY()) > 10.0F) {
                presenter.handler.removeCallbacks(presenter.expandRunnable);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            presenter.handler.removeCallbacks(presenter.expandRunnable);
        }
        // The down branch resets hasExpanded first, so a down always passes this check. A release
        // after hasExpanded has become true skips span and toggle handling.
        if (!presenter.hasExpanded && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)) {
            // Maps view coordinates into the text layout by removing padding and adding scroll.
            // For example, x=50 with 12 px left padding and no scroll gives 38.
            int x = (int) event.getX() - touchedView.getPaddingLeft() + touchedView.getScrollX();
            int y = (int) event.getY() - touchedView.getPaddingTop() + touchedView.getScrollY();
            Layout textLayout = touchedView.getTextLayout();
            if (textLayout != null) {
                int line = textLayout.getLineForVertical(y);
                int offset = textLayout.getOffsetForHorizontal(line, x);
                // A zero-width range returns the spans that cover the touched character offset.
                ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
                // A down only computes the hit; actions fire only on release.
                if (action == MotionEvent.ACTION_UP) {
                    if (spans.length != 0) {
                        spans[0].onClick(touchedView);
                    } else if (textLayout.getLineCount() > 1 && line >= textLayout.getLineCount() - 2) {
                        // 点击最后两行时展开或收起
                        if (presenter.comment.getEntity().mIsOpen) {
                            presenter.collapseComment(textView, presenter.comment);
                        } else {
                            presenter.expandComment(textView, presenter.comment);
                        }
                    } else {
                        // Taps outside spans and the last two lines act as a click on the whole
                        // comment item.
                        presenter.mItemView.performClick();
                    }
                }
            }
        }
        // While enabled, every event is consumed, so the view's own onTouchEvent does not run.
        return true;
    }
}
