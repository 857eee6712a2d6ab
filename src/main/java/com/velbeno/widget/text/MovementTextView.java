/*
 * Handles touches on spannable text itself, so ClickableSpans, plain clicks and long clicks work
 * together. DOWN selects a touched link's range, sets the pressed state and schedules
 * LongPressRunnable. UP cancels it and, unless the press lasted past the long-press timeout, fires
 * the link or else performs a click. pressStartTime links the two paths, and setLinkPressed drives
 * the view and background pressed states separately.
 */
package com.velbeno.widget.text;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class MovementTextView extends TextView {

    /**
     * Posted on DOWN and removed on UP or CANCEL; if it runs first, the long click fires while the
     * finger is still down.
     */
    private Runnable longPressRunnable = new LongPressRunnable(this);
    private long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private int[] pressedStateSet = {
        android.R.attr.state_pressed
    };
    private int[] unpressedStateSet = {
        -android.R.attr.state_pressed
    };
    /**
     * Wall-clock time of the last DOWN on a long-clickable view; reset to 0 on UP and CANCEL.
     */
    private long pressStartTime;

    public MovementTextView(Context context) {
        this(context, null);
    }

    public MovementTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovementTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // Plain text, no layout yet or a disabled view falls back to TextView's own handling.
        if (!canHandleLinks()) {
            ret = super.onTouchEvent(event);
        } else {
            long now = System.currentTimeMillis();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    clearSelection();
                    removeCallbacks(longPressRunnable);
                    setLinkPressed(false, true);

                    // Elapsed time, not whether the runnable ran, decides this: a 600 ms press
                    // with a 500 ms timeout counts as a long click, so the link and click are
                    // skipped.
                    boolean longClickHappened = isLongClickable()
                            && (now - pressStartTime >= longPressTimeout);

                    // handleLinkTouch is reached only without a long click; it fires a touched
                    // link, and only when no link is hit does a plain click follow.
                    if (!longClickHappened
                            && !handleLinkTouch(event, getText())) {
                        performClick();
                    }
                    pressStartTime = 0l;
                    ret = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    boolean handleLink = handleLinkTouch(event, getText());
                    if (!(handleLink || isClickable() || isLongClickable())) {
                        ret = false;
                        break;
                    }
                    ret = true;
                    // A touched link keeps the background in its unpressed state.
                    setLinkPressed(true, !handleLink);
                    if (isLongClickable()) {
                        postDelayed(longPressRunnable, longPressTimeout);
                        pressStartTime = now;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    clearSelection();
                    removeCallbacks(longPressRunnable);
                    setPressed(false);
                    ret = true;
                    pressStartTime = 0l;
                    break;
                // Moves and other actions are consumed with no effect, keeping the gesture alive
                // until UP; moving away does not cancel the long press.
                default:
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    private boolean canHandleLinks() {
        // Requires a movement method or editor text, an enabled view, spannable text and a built
        // layout.
        return (getMovementMethod() != null || onCheckIsTextEditor())
            && isEnabled() && getText() instanceof Spannable
            && getLayout() != null;
    }

    private boolean handleLinkTouch(MotionEvent event, CharSequence text) {
        boolean ret = false;
        if (canHandleLinks() && text instanceof Spannable) {
            Spannable buffer = (Spannable) text;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
                // Touch coordinates are moved into layout space: x 120 with left padding 20 and
                // scrollX 0 queries the layout at x 100.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();
                x += getScrollX();
                y += getScrollY();
                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Only spans covering the touched character offset count, and of several only the
                // first is used.
                ClickableSpan link[] = buffer.getSpans(off, off,
                    ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(MovementTextView.this);
                    } else {
                        Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    }
                    ret = true;
                } else {
                    // Touching outside any link drops a selection left by an earlier DOWN.
                    clearSelection();
                }
            }
        }
        return ret;
    }

    final void clearSelection() {
        if (getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) getText());
        }
    }

    /**
     * linkPressed true keeps the background in step with buttonPressed, false inverts it, so
     * setLinkPressed(true, false) shows an unpressed background on a pressed view.
     */
    final void setLinkPressed(boolean buttonPressed, boolean linkPressed) {
        setPressed(buttonPressed);
        if (getBackground() != null) {
            if (linkPressed) {
                getBackground().setState(
                    buttonPressed ? pressedStateSet : unpressedStateSet);
            } else {
                getBackground().setState(
                    buttonPressed ? unpressedStateSet : pressedStateSet);
            }
        }
    }

}
