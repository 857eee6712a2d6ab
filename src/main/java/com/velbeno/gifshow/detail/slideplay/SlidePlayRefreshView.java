/*
 * Pull-to-refresh layout for slide play that inflates slide_play_refresh_view as its indicator,
 * creates no target view and uses DefaultDragDampingFunction for drag damping. It reacts to no
 * touches by itself, because onTouchEvent and onInterceptTouchEvent both return false. Touch
 * events reach the RefreshLayout logic only through forwardInterceptTouchEvent and
 * forwardTouchEvent, which call the superclass handlers directly.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.view.ViewGroup;
import com.velbeno.gifshow.recycler.widget.DefaultDragDampingFunction;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.refresh.DragDampingFunction;
import com.velbeno.widget.refresh.PullRefreshListener;
import com.velbeno.widget.refresh.RefreshLayout;

public class SlidePlayRefreshView extends RefreshLayout {
    public SlidePlayRefreshView(Context context) {
        this(context, null);
    }

    public SlidePlayRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initRefreshView() {
        this.refreshView = UiUtils.inflateViewFromContext(getContext(), com.kwai.android.gzone.R.layout.slide_play_refresh_view);
        // Starts hidden.
        this.refreshView.setVisibility(View.GONE);
        // The inflated root must implement PullRefreshListener, or initialisation fails with
        // ClassCastException.
        if (!(this.refreshView instanceof PullRefreshListener)) {
            throw new ClassCastException("the refreshView must implement the interface IRefreshStatus");
        }
        this.refreshStatus = (PullRefreshListener) this.refreshView;
        RefreshLayout.LayoutParams params = new RefreshLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The indicator is added with wrap_content in both directions.
        addView(this.refreshView, params);
    }

    @Override
    protected final DragDampingFunction createDragDampingFunction() {
        return new DefaultDragDampingFunction();
    }

    @Override
    protected final boolean isRefreshViewVisible() {
        // Only a SlidePlayShootRefreshView root is checked, and its inner ShootRefreshView must be
        // VISIBLE. Any other root counts as not visible.
        return (this.refreshView instanceof SlidePlayShootRefreshView) && ((SlidePlayShootRefreshView) this.refreshView).refreshView.getVisibility() == View.VISIBLE;
    }

    /**
     * Touch events are not handled by this view itself; they are forwarded explicitly through these methods.
     */
    public final void forwardInterceptTouchEvent(MotionEvent ev) {
        // The superclass result is discarded; these calls only update the refresh state.
        super.onInterceptTouchEvent(ev);
    }

    public final void forwardTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
    }

    @Override
    protected final View createTargetView() {
        // Returns null, so no scroll target is created for this layout.
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
