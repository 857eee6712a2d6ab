/*
 * Shows a game's videos in a two-column staggered grid, loaded page by page from the game tag
 * photo service, each request carrying the cursor of the previous page. createDataSource builds
 * the paged list, createModelAdapter gives every photo presenter a FeedRefreshConsumer that
 * refreshes this list, and the load callbacks post a VideoCountEvent with the loaded item count.
 * The EventBus subscription follows the view lifecycle, registered in onCreateView and dropped in
 * onDestroyView, so refresh events are handled only while a view exists.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.game.detail.adapter.GameDetailPhotoAdapter;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.event.GameShowEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.homepage.HomePhotoPresenter;
import com.velbeno.gifshow.model.response.GameVideoFeedResponse;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.diff2.DiffCallback;
import com.velbeno.gifshow.recycler.widget.KwaiStaggeredGridLayoutManager;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.PhotoDiffCallback;
import com.velbeno.gifshow.widget.recyclerview.GridSpacingItemDecoration;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class GameVideoListFragment extends BaseRecyclerListFragment<QPhoto> {
    /**
     * Unwrapped from the arguments in onCreate; when null, the data source emits a single empty
     * page.
     */
    private QGameInfo gameInfo;
    /**
     * Diff callback handed to GameDetailPhotoAdapter for comparing photos.
     */
    protected final DiffCallback<QPhoto> itemFactory = new PhotoDiffCallback();
    private boolean allowPullToRefresh = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments gameInfo stays null and pull-to-refresh stays enabled.
        if (getArguments() != null) {
            gameInfo = Parcels.unwrap(getArguments().getParcelable("PARCELS_GAME_INFO"));
            allowPullToRefresh = getArguments().getBoolean("allow_pull_to_refresh", true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment whose view is recreated registers again here; the check avoids the EventBus
        // error on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerAdapter.setRecyclerView(recyclerView);

        // Horizontal, vertical and bottom spacing in pixels from dimension resources, captured by
        // the decoration below.
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.home_page_item_margin_leftright);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.home_page_item_margin_item);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.home_page_item_bottom_margin_two);

        configureRecycledPool();
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 0, horizontalPadding, verticalPadding) {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The custom offsets apply only while the adapter has any header or footer.
                // Otherwise GridSpacingItemDecoration's own offsets stand.
                boolean isHeader = recyclerAdapter.getHeaderCount() > 0 || recyclerAdapter.getFooterCount() > 0;
                if (isHeader) {
                    View v = view;
                    // With one header, adapter position 1 maps to item 0 and gets the top padding,
                    // while position 3 maps to item 2 and gets none.
                    int pos = parent.getChildAdapterPosition(v);
                    if (!recyclerAdapter.isHeaderPosition(pos)
                            && !recyclerAdapter.isFooterPosition(pos)) {
                        // Uses the adapter position minus the header count. The first two items
                        // get the top padding.
                        if (pos - recyclerAdapter.getHeaderCount() < 2) {
                            outRect.top = verticalPadding;
                        } else {
                            outRect.top = 0;
                        }
                        outRect.bottom = bottomPadding;
                    } else {
                        // Header and footer rows get no vertical gap and equal side padding.
                        outRect.top = 0;
                        outRect.bottom = 0;

                        outRect.left = horizontalPadding;
                        outRect.right = horizontalPadding;
                    }
                }
            }
        });
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical spans; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the layout manager move
        // items across columns to close gaps left by cells of different heights.
        KwaiStaggeredGridLayoutManager layoutManager = new KwaiStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return layoutManager;
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        // Tips helper whose empty state shows a video-specific hint and icon.
        return new RefreshTipsHelper(this) {
            private View emptyView;

            @Override
            public final View getEmptyView() {
                // Inflated on the first request and cached, so each later empty state reuses the
                // same view.
                if (emptyView == null) {
                    emptyView = UiUtils.inflateView(this.refreshLayout,
                            TipsType.EMPTY.mLayoutRes);
                    ((TextView) emptyView.findViewById(R.id.description)).setText(
                            R.string.game_no_video_hint);
                    ((ImageView) emptyView.findViewById(R.id.icon)).setImageResource(
                            R.drawable.tips_empty_works);
                }
                return emptyView;
            }
        };
    }

    @Override
    public final RecyclerAdapter<QPhoto> createModelAdapter() {
        // Each item's presenter gets a HomePhotoPresenter whose callback refreshes this fragment's
        // data source when it fires.
        return new GameDetailPhotoAdapter(2, getPageSource(), itemFactory) {
            @Override
            public final void bindPresenters(PresenterV2 presenterV2) {
                presenterV2.add(new HomePhotoPresenter(new FeedRefreshConsumer(GameVideoListFragment.this)));
            }
        };
    }

    @Override
    public final void onLoadSuccess(boolean isEmpty, boolean isFromCache) {
        super.onLoadSuccess(isEmpty, isFromCache);

        // Posts the number of items loaded so far, not a server total, and only when a game is
        // known; onLoadError posts the same value.
        if(gameInfo != null) {
            // Post the item count.
            EventBus.getDefault().post(
                    new VideoCountEvent(gameInfo.mGameId, dataSource.getItemCount()));
        }
    }

    @Override
    public final void onLoadError(boolean isSmooth, Throwable error) {
        super.onLoadError(isSmooth, error);

        if(gameInfo != null) {
            // Post the item count.
            EventBus.getDefault().post(
                    new VideoCountEvent(gameInfo.mGameId, dataSource.getItemCount()));
        }
    }

    @Override
    public final PagedList<?, QPhoto> createDataSource() {
        return new PagedListPresenter<GameVideoFeedResponse, QPhoto>() {
            @Override
            public final io.reactivex.Observable<GameVideoFeedResponse> createPageFlowable() {

                // With no game there is nothing to fetch, so a single response with an empty photo
                // list and a no_more cursor is emitted in place of a network call.
                if(gameInfo == null) {
                    GameVideoFeedResponse response = new GameVideoFeedResponse();
                    response.mCursor = "no_more";
                    response.mQPhotos = new ArrayList<>();
                    return io.reactivex.Observable.just(response);
                } else {
                    // A refresh, or the first request while currentPage is null, sends a null
                    // cursor to start from the top; later pages send the cursor of the last
                    // response, asking for 20 items each.
                    return GameLiveServices.liveService()
                            .fetchGameTagPhotos(gameInfo.mGameId, !isRefreshing() && this.currentPage != null ? ((GameVideoFeedResponse)this.currentPage).mCursor : null, 20)
                            .map(new ResponseMapper<>());
                }
            }
        };
    }

    @Override
    public final boolean isPageEnabled() {
        return false;
    }

    @Override
    public final int getPageId() {
        return 30141;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final boolean isLoading() {
        return allowPullToRefresh;
    }

    /**
     * Carries the game id and the loaded item count posted after each load.
     */
    public final class VideoCountEvent {

        public final int count;
        public final String gameId;

        public VideoCountEvent(String id, int count) {
            this.count = count;
            this.gameId = id;
        }
    }

    /**
     * Marker event; receiving it calls refreshIfNeeded on the data source.
     */
    public static final class VideoRefreshEvent {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGame(VideoRefreshEvent event) {
        dataSource.refreshIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGame(GameShowEvent event) {
        // Show events refresh only when pull-to-refresh is disabled.
        if (event.show) {
            if (!allowPullToRefresh) {
                dataSource.refreshIfNeeded();
            }
        }
    }
}
