/*
 * Shows a game's reviews in a recycler list backed by a GameInfoReviewList built from the game
 * info passed in the arguments. Review add and delete callbacks edit the data source directly,
 * copy its items into the page list and refresh the adapter, often through runnables posted to the
 * recycler view so the work runs later on the main thread. Sorting switches the source's sort type
 * and sets pendingScrollToTop, which the load-success listener consumes to return to the top.
 * Between onCreateView and onDestroy the fragment also listens on the default EventBus for
 * GameShowEvent.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.gamelive.GameLiveLifecycle;
import com.velbeno.gifshow.gamelive.GameReviewEventHandler;
import com.velbeno.gifshow.gamelive.Sortable;
import com.velbeno.gifshow.gamelive.adapter.GameReviewListAdapter;
import com.velbeno.gifshow.gamelive.api.request.GameInfoReviewList;
import com.velbeno.gifshow.gamelive.event.GameShowEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.utility.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/****
 * Shows the reviews of a game.
 */
public class GameReviewListFragment extends BaseRecyclerListFragment<QGameReview>
        implements GameReviewEventHandler.ReviewListener, GameLiveLifecycle, Sortable {
    /**
     * Its listener is set to this fragment in onCreateView, so review callbacks reach this
     * fragment only after the view is created.
     */
    GameReviewEventHandler reviewEventHandler = new GameReviewEventHandler();
    private QGameInfo gameInfo;
    /**
     * Set by either sort method and cleared after every successful load, so the load that follows
     * a sort request scrolls to the top even when it is not the first page.
     */
    boolean pendingScrollToTop;
    /**
     * Read from the allow_pull_to_refresh argument, defaulting to true; when false, a shown
     * GameShowEvent triggers a refresh instead.
     */
    private boolean allowPullToRefresh = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments gameInfo stays null, and that null is what createDataSource hands to
        // GameInfoReviewList.
        if (getArguments() != null) {
            this.gameInfo = Parcels.unwrap(getArguments().getParcelable("PARCELS_GAME_INFO"));
            this.allowPullToRefresh = getArguments().getBoolean("allow_pull_to_refresh", true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        this.reviewEventHandler.setListener(this);
        // The isRegistered check matters because onCreateView can run again for the same fragment,
        // and EventBus rejects a second registration of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return super.onCreateView(inflater, parent, savedInstance);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this.reviewEventHandler);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public final RecyclerAdapter<QGameReview> createModelAdapter() {
        return new GameReviewListAdapter();
    }

    @Override
    public final PagedList<?, QGameReview> createDataSource() {
        return new GameInfoReviewList(this.gameInfo);
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        return new RefreshTipsHelper(this) {
            private View emptyViewCache;

            @Override
            public View getEmptyView() {
                // The empty view is inflated and filled with the review hint and icon only on the
                // first request; later calls return the same view.
                if (this.emptyViewCache == null) {
                    this.emptyViewCache = UiUtils.inflateView(refreshLayout, TipsType.EMPTY.mLayoutRes);
                    TextView descriptionView = (TextView) this.emptyViewCache.findViewById(R.id.description);
                    descriptionView.setText(R.string.game_no_review_hint);
                    ImageView imageView = (ImageView) this.emptyViewCache.findViewById(R.id.icon);
                    imageView.setImageResource(R.drawable.tips_empty_review);
                }
                return this.emptyViewCache;
            }
        };
    }

    @Override
    public final boolean isPageEnabled() {
        return false;
    }

    @Override
    public final void onReviewChanged(QGameReview review) {
    }

    @Override
    public final void onReviewDeleted(QGameReview review) {
        // Searches a copy so removing from the data source doesn't disturb the loop; only the
        // first non-null item equal to review is removed, and a review with no match leaves the
        // list unchanged.
        List<QGameReview> reviewList = this.dataSource.copyItems();
        for (int i = 0; i < reviewList.size(); i++) {
            if (reviewList.get(i) != null && review.equals(reviewList.get(i))) {
                ((PagedList) this.dataSource).removeItem(reviewList.get(i));
                break;
            }
        }
        // The page list gets a fresh copy after the removal; when that leaves it empty, the empty
        // view is shown and the adapter is notified later through ReviewLoadRunnable instead of
        // right away.
        getPageList().setList(this.dataSource.copyItems());
        if (getPageList().isEmpty()) {
            getPageList2().showEmpty();
            this.recyclerView.post(new ReviewLoadRunnable(this));
            return;
        }
        this.recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onReviewAdded(QGameReview review) {
        // New reviews go to position 0; the page list and adapter are synced afterwards by
        // RefreshReviewRunnable, posted to the recycler view.
        this.dataSource.insertItem(0, review);
        this.recyclerView.post(new RefreshReviewRunnable(this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        this.dataSource.addListener(new PageListener() {
            @Override
            public final void onItemsChanged(boolean firstPage) {
            }

            @Override
            public final void onLoadSuccess(boolean firstPage, boolean dataModified) {
                // Jumps to the top at once, then posts ScrollToTopRunnable to scroll again after
                // the view has processed the new data. For example, after sortByHot the next
                // success scrolls even for a later page, while a load that is neither a first page
                // nor after a sort keeps the position.
                if (pendingScrollToTop || firstPage) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    recyclerView.post(new ScrollToTopRunnable(GameReviewListFragment.this));
                }
                pendingScrollToTop = false;
            }

            @Override
            public final void onLoadError(boolean firstPage, Throwable error) {
            }

            @Override
            public final void onLoadStart(boolean firstPage, boolean dataModified) {
            }
        });
    }

    @Override
    public final void sortByHot() {
        if (this.dataSource instanceof GameInfoReviewList) {
            this.pendingScrollToTop = true;
            GameInfoReviewList dataSource = (GameInfoReviewList) this.dataSource;
            // forceRefresh is set only when the sort type actually changes (1 here, 0 in
            // sortByLatest); calling sortByHot twice sets it once, yet refreshIfNeeded runs and
            // the scroll flag is raised on both calls.
            if (dataSource.sortType != 1) {
                dataSource.sortType = 1;
                dataSource.forceRefresh = true;
            }
            this.dataSource.refreshIfNeeded();
        }
    }

    @Override
    public final void sortByLatest() {
        if (this.dataSource instanceof GameInfoReviewList) {
            this.pendingScrollToTop = true;
            GameInfoReviewList dataSource = (GameInfoReviewList) this.dataSource;
            // Same flow as sortByHot, with sort type 0.
            if (dataSource.sortType != 0) {
                dataSource.sortType = 0;
                dataSource.forceRefresh = true;
            }
            this.dataSource.refreshIfNeeded();
        }
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageId() {
        return 50005;
    }

    @Override
    public final boolean isLoading() {
        return this.allowPullToRefresh;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGame(GameShowEvent event) {
        // Only fragments built with pull-to-refresh disabled react, and only to events whose show
        // flag is true.
        if (event.show && !this.allowPullToRefresh) {
            this.dataSource.refreshIfNeeded();
        }
    }
}
