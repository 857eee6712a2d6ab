/*
 * A self-reposting tick (started by show() or by attaching while visible) calls dispatchPending
 * every TICK_MILLIS, which hands queued items to free rows, and fly() animates each one across the
 * width. The shared state is the row array, the idle and active view pools and the view-id-to-item
 * map. dispatchPending does nothing while tracks is null; once tracks is set, idleViews,
 * activeViews, itemViews and layoutParams must be set too. hide() stops the tick and drops what is
 * queued.
 */
package com.velbeno.plugin.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbeno.plugin.live.model.ComboCommentMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The barrage (danmaku) over a landscape live room: comments fly from right to left on
 * trackCount rows. Items wait in pendingItems; each free row takes the next one, and a row is free
 * again once its last item has moved fully into view. The item views are reused.
 */
public class BarrageView extends FrameLayout {
    /**
     * The linear run covers the width plus the item's own width, so speed varies: width 1000 and
     * item 200 means 1200 px in 6000 ms.
     */
    static final long FLY_MILLIS = 6000;
    /**
     * A row freed just after a tick waits up to this long for its next item.
     */
    static final long TICK_MILLIS = 200;

    /** One comment to fly: its text, its background (0 for none) and its long-click action. */
    public static class BarrageItem {
        public final CharSequence text;
        public int backgroundRes;
        public View.OnLongClickListener longClickListener;

        public BarrageItem(CharSequence text, int backgroundRes) {
            this.text = text;
            this.backgroundRes = backgroundRes;
        }
    }

    /** A comment many viewers sent, flown with its count. */
    public static class ComboBarrageItem extends BarrageItem {
        public final ComboCommentMessage message;

        public ComboBarrageItem(ComboCommentMessage message) {
            // The count is appended to the content, e.g. content "hi" with count 5 flies as "hi
            // x5", with no background.
            super(message.getContent() + " x" + message.mComboCount, 0);
            this.message = message;
        }
    }

    /** One row: the view that entered it last. */
    public static class BarrageTrack {
        View lastView;

        /**
         * A row is busy until the right edge of its last view is inside the container: width 1000
         * with a 200-wide view at translationX 850 gives 1050, so the row is busy; at 790 (990) it
         * is free.
         */
        boolean isFree(int width) {
            return lastView == null || lastView.getTranslationX() + lastView.getWidth() < width;
        }
    }

    public int trackCount = 3;
    public int itemHeight;
    public LayoutParams layoutParams;
    public BarrageTrack[] tracks;
    public LinkedList<View> idleViews;
    public LinkedList<View> activeViews;
    public SparseArray<BarrageItem> itemViews;
    public final List<BarrageItem> pendingItems = new ArrayList<>();

    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            dispatchPending();
            // The tick stops rescheduling itself once the view is not visible.
            if (getVisibility() == VISIBLE) {
                postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are 28 dp high; at density 3 that is 84 px, so row 2 sits at top margin 168.
        itemHeight = (int) (28 * getResources().getDisplayMetrics().density);
    }

    public View createItemView() {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        view.setId(View.generateViewId());
        return view;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing first keeps repeated show() calls from running two tick chains.
        removeCallbacks(tick);
        post(tick);
    }

    public void hide() {
        setVisibility(GONE);
        removeCallbacks(tick);
        // Items already flying finish their animation; only queued ones are lost.
        pendingItems.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tick is removed on detach, so it is restarted here, but only for a visible view.
        if (getVisibility() == VISIBLE) {
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    void dispatchPending() {
        // Width 0 means not yet laid out; an item would start its flight at x 0 instead of off the
        // right edge.
        if (tracks == null || pendingItems.isEmpty() || getWidth() == 0) {
            return;
        }
        // Rows are tried top first, each taking at most one item per tick, in queue order.
        for (int row = 0; row < tracks.length && !pendingItems.isEmpty(); row++) {
            if (tracks[row] == null) {
                tracks[row] = new BarrageTrack();
            }
            // With no idle view left, every row is skipped and the items wait for a later tick.
            if (!tracks[row].isFree(getWidth()) || idleViews.isEmpty()) {
                continue;
            }
            fly(row, pendingItems.remove(0));
        }
    }

    void fly(int row, BarrageItem item) {
        // Never empty here: dispatchPending checked idleViews before calling.
        final TextView view = (TextView) idleViews.poll();
        view.setText(item.text);
        view.setBackgroundResource(item.backgroundRes);
        view.setOnLongClickListener(item.longClickListener);
        itemViews.put(view.getId(), item);
        // A copy, so each view gets its own topMargin for its row.
        LayoutParams params = new LayoutParams(layoutParams);
        params.topMargin = row * itemHeight;
        addView(view, params);
        activeViews.add(view);
        tracks[row].lastView = view;
        // Measured now because the view is not laid out yet; the end value -measuredWidth puts it
        // fully past the left edge.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, getWidth(), -view.getMeasuredWidth());
        animator.setDuration(FLY_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The row's lastView may still point at this view, but its final negative
                // translation keeps isFree true.
                removeView(view);
                activeViews.remove(view);
                itemViews.remove(view.getId());
                idleViews.offer(view);
            }
        });
        animator.start();
    }
}
