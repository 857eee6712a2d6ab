/*
 * Shares a scroll listener set with the detail list. onBind adds a scroll listener and a page
 * listener, and onUnbind removes both. mScrolledY sums scroll deltas from bind until it is reset
 * on unbind. Binding does nothing when slide play is on or when the views or the adapter are
 * missing, and then no listener is added.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.Set;

/**
 * Non-slide atlas page: shows the photos pager's page as "n/total" and hides the indicator once
 * the detail list has scrolled the pager away from the top (shown again back at the top).
 */
public class HorizontalIndicatorPresenter extends PresenterV2 {
    Holder<Boolean> slidePlayEnabled;
    Set<RecyclerView.OnScrollListener> scrollListeners;
    QPhoto photo;

    private TextView mIndicatorView;
    private ViewPager mPhotosPagerView;
    /**
     * Running sum of vertical scroll deltas since bind; a value above 0 means the list has moved
     * down from its starting point.
     */
    private int mScrolledY;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Pages are zero-based, so position 0 of 5 pages shows "1/5"; the total is read from
            // the adapter each time.
            mIndicatorView.setText(String.format("%d/%d", position + 1,
                    mPhotosPagerView.getAdapter().getCount()));
        }
    };

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mScrolledY += dy;
            if (mIndicatorView != null) {
                // Only the sign of the sum matters: after scrolling +120 and then -120 it is 0
                // again and the indicator shows.
                mIndicatorView.setVisibility(mScrolledY > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate() {
        mIndicatorView = findViewById(R.id.horizontal_indicator);
        mPhotosPagerView = findViewById(R.id.view_pager_photos);
    }

    @Override
    protected void onBind() {
        // With slide play on, nothing is shown or registered, but onUnbind still calls the
        // removals, which are harmless when nothing was added.
        if (slidePlayEnabled != null && Boolean.TRUE.equals(slidePlayEnabled.get())) {
            return;
        }
        // The views come from onCreate and may be absent from the layout; the adapter is needed
        // for the total count.
        if (mIndicatorView == null || mPhotosPagerView == null || mPhotosPagerView.getAdapter() == null) {
            return;
        }
        mIndicatorView.setVisibility(View.VISIBLE);
        mIndicatorView.setText(String.format("%d/%d", mPhotosPagerView.getCurrentItem() + 1,
                mPhotosPagerView.getAdapter().getCount()));
        // Each bind should be followed by an unbind before the next bind, because the pager keeps
        // one registration per add.
        mPhotosPagerView.addOnPageChangeListener(mPageChangeListener);
        if (scrollListeners != null) {
            scrollListeners.add(mScrollListener);
        }
    }

    @Override
    protected void onUnbind() {
        if (scrollListeners != null) {
            scrollListeners.remove(mScrollListener);
        }
        if (mPhotosPagerView != null) {
            mPhotosPagerView.removeOnPageChangeListener(mPageChangeListener);
        }
        // Reset, so the next bind starts counting from the top again.
        mScrolledY = 0;
    }
}
