/*
 * Handles one pull gesture in two phases: onInterceptTouchEvent watches events while the target
 * cannot scroll up and claims the gesture once the finger passes the touch slop downward, then
 * onTouchEvent translates the target by the dampened distance and reports the pull ratio to
 * refreshStatus. On release, the last offset decides between entering the refreshing state and
 * snapping back to zero. While refreshing, both touch methods decline events, so the target stays
 * offset until setRefreshing(false) resets it. The target comes from createTargetView or is the
 * first added child that is neither the refresh view nor the tips view.
 */
package com.velbeno.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velbeno.gifshow.recycler.widget.DefaultDragDampingFunction;

/**
 * Pull-to-refresh container. Its first own child is the target (the list); pulling the target
 * down while it is at its top moves it by the dampened drag and shows the refresh view, and a
 * release past the refresh distance starts a refresh and tells the listener. A tips view (empty,
 * loading or error) can be laid over the target.
 */
public class RefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * By default refreshView and refreshStatus are the same object; an override of initRefreshView
     * should set both, since only refreshStatus receives the pull stages.
     */
    protected View refreshView;
    protected PullRefreshListener refreshStatus;
    protected View targetView;
    private View mTipsView;
    private final DragDampingFunction mDampingFunction;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    /**
     * Y position the drag distance is measured from in both touch methods.
     */
    private float mInitialY;
    /**
     * Current translation of the target; read on release to decide whether to refresh.
     */
    private float mOffset;
    private final int mTouchSlop;
    private final float mRefreshDistance;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp in pixels: at density 3 a dampened pull of 192px is needed to start a refresh.
        mRefreshDistance = 64 * getResources().getDisplayMetrics().density;
        // These hooks run from the constructor, before a subclass's field initialisers, so
        // overrides must not depend on subclass fields.
        mDampingFunction = createDragDampingFunction();
        initRefreshView();
        View target = createTargetView();
        if (target != null) {
            // addView already calls onViewAdded with targetView still null, which records this
            // view; the assignment after it repeats that choice.
            addView(target);
            targetView = target;
        }
    }

    /**
     * Builds the refresh view shown above the target; by default a spinner.
     */
    protected void initRefreshView() {
        DefaultRefreshView view = new DefaultRefreshView(getContext());
        view.setVisibility(View.GONE);
        refreshView = view;
        refreshStatus = view;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;
        // Added before any target, so onViewAdded skips it because refreshView is already set, and
        // later children are drawn over it.
        addView(refreshView, params);
    }

    protected DragDampingFunction createDragDampingFunction() {
        return new DefaultDragDampingFunction();
    }

    /**
     * A target built in code; null when the layout's own child is the target.
     */
    protected View createTargetView() {
        return null;
    }

    protected boolean isRefreshViewVisible() {
        return refreshView != null && refreshView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first qualifying child becomes the target; later children are never moved by a
        // pull. showTipsView sets mTipsView before addView, so tips views are excluded here.
        if (targetView == null && child != refreshView && child != mTipsView) {
            targetView = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows or hides the refreshing state; it does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // A repeated value does nothing, so a second setRefreshing(false) does not call onReset
        // again.
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshView != null) {
            refreshView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
        // Turning refreshing off snaps the target back to 0 and resets the refresh view; turning
        // it on leaves the target where the pull was released.
        if (!refreshing) {
            moveTarget(0);
            if (refreshStatus != null) {
                refreshStatus.onReset();
            }
        }
    }

    /**
     * Lays the view over the target in place of the one showing before.
     */
    public void showTipsView(View tipsView) {
        // Removing the old tips view first keeps at most one over the target, and the new one is
        // detached from any former parent because addView throws for a view that already has one.
        hideTipsView();
        if (tipsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipsView.getParent()).removeView(tipsView);
        }
        mTipsView = tipsView;
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hideTipsView() {
        if (mTipsView != null) {
            removeView(mTipsView);
            mTipsView = null;
        }
    }

    private boolean canTargetScrollUp() {
        return targetView != null && targetView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // mInitialY is updated even while declining, so a pull that begins just as the list
        // reaches its top is measured from the latest event rather than an old down position.
        if (!isEnabled() || mRefreshing || canTargetScrollUp()) {
            mInitialY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop counts: with a 24px slop the finger must
                // travel more than 24px down before the gesture is taken from the target.
                if (ev.getY() - mInitialY > mTouchSlop && !mDragging) {
                    mDragging = true;
                    if (refreshStatus != null) {
                        refreshStatus.onPullStart();
                    }
                    if (refreshView != null) {
                        refreshView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, where the target is moved.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, so it includes the slop already
                // travelled, and any upward part is clamped to 0 before damping.
                float offset = mDampingFunction.dampen(Math.max(0, ev.getY() - mInitialY));
                moveTarget(offset);
                if (refreshStatus != null) {
                    // The first value is the uncapped ratio and the second is capped at 1: an
                    // offset of 288px with a 192px distance gives 1.5 and 1.0.
                    refreshStatus.onPullMove(offset / mRefreshDistance, Math.min(1f, offset / mRefreshDistance));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (refreshStatus != null) {
                    refreshStatus.onRelease();
                }
                // With a 192px distance, releasing at 200px starts a refresh, while releasing at
                // 150px springs the target back and hides the refresh view.
                if (mOffset >= mRefreshDistance) {
                    setRefreshing(true);
                    if (mOnRefreshListener != null) {
                        // The refreshing state is set first, so isRefreshing() is already true
                        // inside onRefresh.
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    moveTarget(0);
                    if (refreshView != null) {
                        refreshView.setVisibility(View.GONE);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Translation moves only where the target is drawn; its layout bounds stay the same.
     */
    private void moveTarget(float offset) {
        mOffset = offset;
        if (targetView != null) {
            targetView.setTranslationY(offset);
        }
    }

    /**
     * The default refresh view: a spinner that ignores the pull stages.
     */
    static final class DefaultRefreshView extends ProgressBar implements PullRefreshListener {
        DefaultRefreshView(Context context) {
            super(context);
        }

        @Override
        public void onPullStart() {
        }

        @Override
        public void onPullMove(float scale, float progress) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onReset() {
        }
    }
}
