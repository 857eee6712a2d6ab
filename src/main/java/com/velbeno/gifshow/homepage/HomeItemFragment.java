/*
 * Base for the home feed pages: it shows photos from the paged data source in a two-column
 * staggered grid with custom spacing, and keeps that list in step with app-wide events. It
 * registers on the default EventBus when its view is created and unregisters in onDestroy. Delete
 * events remove items from the data source, and a detail-position event scrolls the grid to the
 * photo last viewed. Auto refresh is time based: lastRefreshTime is stamped on stop and on each
 * auto refresh, and refreshIfIdle compares it with a preference interval on start and on page
 * show. Hiding the page schedules a scroll to top after five seconds, and showing it again cancels
 * that.
 */
package com.velbeno.gifshow.homepage;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.LaunchMonitor;
import com.velbeno.gifshow.detail.event.PhotoPositionEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.events.DetailDeleteEvent;
import com.velbeno.gifshow.events.PhotoDeletedEvent;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.homepage.feed.RefreshTipController;
import com.velbeno.gifshow.homepage.http.BaseHomeFeedPageList;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.diff2.DiffCallback;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.recycler.widget.KwaiStaggeredGridLayoutManager;
import com.velbeno.gifshow.util.DataChangeObserver;
import com.velbeno.gifshow.util.PhotoDiffCallback;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.ValueProvider;
import com.velbeno.gifshow.widget.IconifyRadioButton;
import com.velbeno.gifshow.widget.RecyclerViewUtils;
import com.velbeno.gifshow.widget.recyclerview.GridSpacingItemDecoration;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.utility.Log;
import com.velbeno.utility.reflect.Reflect;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class HomeItemFragment extends BaseRecyclerListFragment<QPhoto> implements PageLifecycleCallback, ValueProvider {
    public IconifyRadioButton homeTabButton;
    /**
     * Optional refresh-tip state; when present, refresh sets its lastPosition to -1.
     */
    public RefreshTipController homePageState;
    /**
     * Millisecond timestamp the idle interval is measured from. It starts at construction, so the
     * first auto refresh needs a full interval to pass.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    public final DiffCallback<QPhoto> itemCallback = new PhotoDiffCallback();
    /**
     * Cleared on every successful load. While it is true, onLoadStart leaves the exit hint alone.
     */
    public boolean refreshPending = false;
    /**
     * A single shared instance, so onPageShow can cancel exactly the task that onPageHide posted.
     */
    private final Runnable scrollToTopTask = new ScrollToTopRunnable(this);
    /**
     * Main-looper handler used for the delayed refreshes and the post-detail scroll.
     */
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because onCreateView can run again for the same instance when its view is
        // recreated, and EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical spans. Moving items between spans lets the grid rebalance gaps that appear
        // when item heights differ.
        KwaiStaggeredGridLayoutManager kwaiStaggeredGridLayoutManager = new KwaiStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        kwaiStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return kwaiStaggeredGridLayoutManager;
    }

    @Override
    public RecyclerLoadListener createPageList() {
        return new RefreshTipsHelper(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back to the foreground refreshes the list if the interval since onStop has
        // passed.
        refreshIfIdle();
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The idle interval counts from when the page stopped, not from the last load.
        this.lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Refreshes only when three things hold: the preference interval is positive, at least that
     * many seconds have passed since lastRefreshTime, and the list already has items. For example,
     * a setting of 30 needs 30000 ms to have elapsed. A zero or negative setting disables the
     * check, and an empty list is never auto-refreshed.
     */
    private void refreshIfIdle() {
        int s = AppPreferences.getAppRefreshFeedListInSecond();
        if (s > 0 && System.currentTimeMillis() - this.lastRefreshTime >= ((long) (s * 1000))) {
            if (getPageList() != null && getPageList().getItemCount() > 0) {
                // Stamped again before the refresh, so a second call within the interval does
                // nothing.
                this.lastRefreshTime = System.currentTimeMillis();
                refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DetailDeleteEvent detailDeleteEvent) {
        // Ignores events without a photo, and data sources that have no item list.
        if (detailDeleteEvent != null && detailDeleteEvent.photo != null && dataSource.getItems() != null) {
            dataSource.removeItem(detailDeleteEvent.photo);
            // Registers a DataChangeObserver wrapping HomeItemLoadCallback on the page list. That
            // callback shows the empty view when the list is now empty and otherwise redraws the
            // grid.
            getPageList().registerAdapterDataObserver(new DataChangeObserver(new HomeItemLoadCallback(this), getPageList()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoDeletedEvent photoDeletedEvent) {
        // Matches by photo id with TextUtils.equals, which also treats two nulls as equal. Only
        // the first match is removed, and the loop returns at once, so it never reads the list
        // after changing it.
        List r = dataSource.getItems();
        for (int i = 0; i < r.size(); i++) {
            if (TextUtils.equals(photoDeletedEvent.photoId, ((QPhoto) r.get(i)).getPhotoId())) {
                ((PagedList) dataSource).removeItem(r.get(i));
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PhotoPositionEvent detailPhotoEvent) {
        // Only the fragment whose hashCode opened the detail reacts, and only if the detail was not
        // opened from the follow top live. An item that is no longer in the list is ignored.
        if (detailPhotoEvent.index == hashCode() && !detailPhotoEvent.flag) {
            // indexOf relies on QPhoto's equals, so the match follows however QPhoto defines
            // equality.
            int indexOf = dataSource.getItems().indexOf(detailPhotoEvent.photo);
            if (indexOf >= 0) {
                final KwaiStaggeredGridLayoutManager kwaiStaggeredGridLayoutManager = (KwaiStaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Posted so the scroll runs after messages already queued on the main looper,
                // rather than in the middle of event delivery.
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // An offset of 0 puts the photo's top at the top edge of the grid.
                        kwaiStaggeredGridLayoutManager.scrollToPositionWithOffset(indexOf, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerAdapter.setRecyclerView(this.recyclerView);
        // Edge margin on the outer side of the grid. It is handed to the decoration and also used
        // below to spot stale insets.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.home_page_item_margin_leftright);
        // Gap between neighbouring items, passed to the decoration.
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.home_page_item_margin_item);
        // Bottom spacing for each feed item when the adapter has a header or footer.
        int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.home_page_item_bottom_margin_two);
        configureRecycledPool();
        // Every scroll state change dismisses the exit hint; when scrolling stops, the visible
        // children are also checked for stale insets.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Items left with stale edge insets get their decor insets recomputed
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View childAt = recyclerView.getChildAt(i);
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) childAt.getLayoutParams();
                        // Reads RecyclerView's private cached decoration insets by reflection. A
                        // null result skips that child.
                        Rect rect = (Rect) Reflect.getFieldValue(layoutParams, "mDecorInsets");
                        if (rect != null) {
                            // A span-0 child whose cached left inset equals the edge margin, or a
                            // span-1 child whose right inset does, is treated as stale.
                            if (rect.left == dimensionPixelSize && layoutParams.getSpanIndex() == 0) {
                                Log.d("HomeItemFragment", "spanIndex:" + layoutParams.getSpanIndex() + " position:" + HomeItemFragment.this.recyclerView.getChildAdapterPosition(childAt));
                                Log.d("HomeItemFragment", rect.toString());
                                // Setting RecyclerView's own mInsetsDirty flag and requesting
                                // layout makes the next pass ask the decorations for fresh
                                // offsets.
                                Reflect.setField(layoutParams, "mInsetsDirty", Boolean.valueOf(true));
                                childAt.requestLayout();
                            } else if (rect.right == dimensionPixelSize && layoutParams.getSpanIndex() == 1) {
                                Log.d("HomeItemFragment", "spanIndex:" + layoutParams.getSpanIndex() + " position:" + HomeItemFragment.this.recyclerView.getChildAdapterPosition(childAt));
                                Log.d("HomeItemFragment", rect.toString());
                                Reflect.setField(layoutParams, "mInsetsDirty", Boolean.valueOf(true));
                                childAt.requestLayout();
                            }
                        }
                    }
                }
                HomeItemFragment.this.dismissExitHint();
            }
        });
        // The base decoration is built from two spans, 0, the edge margin and the item gap. The
        // override only adjusts offsets when the adapter has header or footer views.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 0, dimensionPixelSize, dimensionPixelSize2) {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // With no header or footer, the base offsets are kept unchanged.
                if (HomeItemFragment.this.recyclerAdapter.getHeaderCount() > 0 || HomeItemFragment.this.recyclerAdapter.getFooterCount() > 0) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                    // Header and footer rows get no vertical gap and the edge margin on both
                    // sides. For example, a 12 px margin gives left 12, top 0, right 12, bottom 0.
                    if (HomeItemFragment.this.recyclerAdapter.isHeaderPosition(childAdapterPosition) || HomeItemFragment.this.recyclerAdapter.isFooterPosition(childAdapterPosition)) {
                        rect.top = 0;
                        rect.bottom = 0;
                        rect.left = dimensionPixelSize;
                        rect.right = dimensionPixelSize;
                    } else {
                        // Feed items keep the base left and right offsets but drop the top gap and
                        // take the bottom margin instead.
                        rect.top = 0;
                        rect.bottom = dimensionPixelSize3;
                    }
                }
            }
        });
    }

    @Override
    public void onLoadStart(boolean isEmpty, boolean isCache) {
        // While a refresh is pending the exit hint stays visible; any other load start dismisses
        // it.
        if (!this.refreshPending) {
            dismissExitHint();
        }
        super.onLoadStart(isEmpty, isCache);
    }

    @Override
    public void onLoadError(boolean firstPage, Throwable e) {
        super.onLoadError(firstPage, e);
        LaunchMonitor launchMonitor = GifshowApplication.getLaunchMonitor();
        // Only first-page outcomes are reported, and only when a launch monitor exists.
        if (launchMonitor != null && firstPage) {
            launchMonitor.onFeedFetchFailed(e);
        }
    }

    @Override
    public void onLoadSuccess(boolean firstPage, boolean isCache) {
        LaunchMonitor launchMonitor = GifshowApplication.getLaunchMonitor();
        if (launchMonitor != null && firstPage) {
            launchMonitor.onFeedFetchFinished(isCache);
        }
        // Pull logging applies only to home feed page lists, and only to non-cached loads that
        // left items in the list. A first page logs as pull_down; later pages log as pull_up.
        if (this.dataSource instanceof BaseHomeFeedPageList) {
            BaseHomeFeedPageList baseHomeFeedPageList = (BaseHomeFeedPageList) this.dataSource;
            if (getPageList().getItemCount() > 0 && !isCache) {
                if (firstPage) {
                    HomeLogger.logElementEvent("pull_down", 8, 801);
                } else {
                    HomeLogger.logElementEvent("pull_up", 9, 801);
                }
            }
        }
        // Any successful load, cached or not, ends the pending state.
        this.refreshPending = false;
        super.onLoadSuccess(firstPage, isCache);
    }

    @Override
    public final boolean isFooterEnabled() {
        return true;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (this.recyclerView != null) {
            // Cancels a scroll-to-top still waiting from the last hide, so a quick return keeps
            // the scroll position.
            this.recyclerView.removeCallbacks(this.scrollToTopTask);
            refreshIfIdle();
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        if (this.recyclerView != null) {
            // The hidden page jumps to the top after 5000 ms unless it is shown again first. The
            // null check covers calls made before the view exists.
            this.recyclerView.postDelayed(this.scrollToTopTask, 5000);
            dismissExitHint();
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public final void refresh() {
        super.refresh();
        if (this.homePageState != null) {
            // Every refresh that goes through this method sets the tip controller's lastPosition
            // to -1.
            this.homePageState.lastPosition = -1;
        }
    }

    @Override
    public final void onRefresh() {
        // Video pages show the spinner immediately and start the actual refresh 400 ms later;
        // other pages refresh at once.
        if (this instanceof HomeVideoFragment) {
            this.refreshLayout.setRefreshing(true);
            this.mainHandler.postDelayed(() -> refresh(), 400);
            return;
        }
        refresh();
    }

    /**
     * Returns the first view in the parent tab host's strip when that view is an
     * IconifyRadioButton. It returns null in any of these cases: the parent is not a
     * HomeTabHostFragment, the strip or its container is missing, there are no tabs, or the first
     * tab is another view type.
     */
    public final IconifyRadioButton getFirstTabButton() {
        if (getParentFragment() instanceof HomeTabHostFragment) {
            TabPagerFragment tabPagerFragment = (HomeTabHostFragment) getParentFragment();
            if (tabPagerFragment.tabStrip != null && tabPagerFragment.tabStrip.getTabsContainer() != null && tabPagerFragment.tabStrip.getTabsContainer().getChildCount() > 0) {
                View childAt = tabPagerFragment.tabStrip.getTabsContainer().getChildAt(0);
                if (childAt instanceof IconifyRadioButton) {
                    return (IconifyRadioButton) childAt;
                }
            }
        }
        return null;
    }

    public final void scrollToTopAndRefresh() {
        // A first visible position of -1 leaves the grid untouched, with neither a scroll nor a
        // refresh.
        if (RecyclerViewUtils.getFirstVisiblePosition(this.recyclerView) != -1) {
            this.recyclerView.scrollToPosition(0);
            // Refreshes only when isLoading2 is true and a data source exists. The spinner is
            // shown first when isLoading also holds, and the refresh follows 400 ms after the jump
            // to the top.
            if (isLoading2() && this.dataSource != null) {
                if (isLoading() && this.refreshLayout != null) {
                    this.refreshLayout.setRefreshing(true);
                }
                this.mainHandler.postDelayed(() -> refresh(), 400);
            }
        }
    }

    public final void triggerRefresh() {
        refresh();
    }

    /**
     * Dismisses the visible snackbar only on a video page inside HomeActivity, and only when its
     * text is the press-again string. It then resets the activity's exitPressTime to 0.
     */
    private void dismissExitHint() {
        FragmentActivity activity = getActivity();
        Snackbar currentSnackbar = ToastUtil.getCurrentSnackbar();
        if ((activity instanceof HomeActivity) && (this instanceof HomeVideoFragment) && currentSnackbar != null && currentSnackbar.isShown()) {
            if (TextUtils.equals(getString(R.string.exit_press_again), currentSnackbar.getText())) {
                currentSnackbar.dismiss(3);
                ((HomeActivity) activity).exitPressTime = 0;
            }
        }
    }
}
