/*
 * Runs the live home feed: a two-column grid of live streams from HomeFeedsList, preceded by up to
 * two full-width header rows, a banner and a game header. Each row is added or removed after every
 * load, depending on whether the data source holds banners, items and game infos. Presenters for
 * those rows are created once and rebound with fresh parameter objects on the first page.
 * Scrolling posts a shared GameLiveState on the default EventBus describing how much of the banner
 * is still visible. Page show and hide resume or pause the banner carousel and post a
 * GameVisibilityEvent.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.fragment.tab.HomeLiveTabFragment;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaGridLayoutManager;

import java.util.List;

public class GameLiveHomeFragment extends com.velbeno.gifshow.recycler.BaseRecyclerListFragment<QPhoto>
        implements com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter.OnBannerSelectedListener {
    /**
     * Anchor whose screen top dispatchScrollEvent measures the banner against; set in
     * onViewCreated.
     */
    View statusBarPadding;

    TextView leftText;

    KwaiImageView leftButton;

    private int pageIndex;
    private View headerView;
    private View bannerView;
    private com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter bannerPresenter;
    private com.velbeno.gifshow.gamelive.presenter.HomeGameHeaderPresenter headerPresenter;
    private com.velbeno.gifshow.gamelive.presenter.HomeLiveHeaderPresenter headerPresenterGame;

    /**
     * One instance is reused for every post: onBannerSelected and dispatchScrollEvent each
     * overwrite some fields and repost it, so fields they do not touch, such as coverUrls or
     * progress, keep their last values.
     */
    private com.velbeno.gifshow.gamelive.event.GameLiveState scrollEvent = new com.velbeno.gifshow.gamelive.event.GameLiveState();
    private com.velbeno.gifshow.widget.recyclerview.HeaderGridSpacingItemDecoration gridDecoration;
    private io.reactivex.subjects.Subject<Boolean> selectEvents;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarPadding = view.findViewById(R.id.status_bar_padding_view);
        leftText = (TextView) view.findViewById(R.id.left_text);
        leftButton = (KwaiImageView) view.findViewById(R.id.left_btn);

        // Banner setup is skipped only when the banner view already exists and is already a
        // header; otherwise the view is inflated at most once and kept across view recreation.
        if (!(bannerView != null && recyclerAdapter.containsHeaderView(bannerView))) {
            if (bannerView == null) {
                bannerView = UiUtils.inflateView(recyclerView, R.layout.banner_container);
            }
            initBannerPresenter();
            updateBannerVisibility();
        }

        recyclerAdapter.onAttachedToRecyclerView(recyclerView);

        // Same guard as for the banner: the header view is inflated at most once per fragment
        // instance.
        if (!(headerView != null && recyclerAdapter.containsHeaderView(headerView))) {
            if (headerView == null) {
                headerView = UiUtils.inflateView(recyclerView, R.layout.list_header_game_live_home);
            }

            initHeaderPresenter();
            updateHeaderVisibility();
        }

        pageIndex = 0;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dispatchScrollEvent();
            }
        });

        if (getParentFragment() instanceof HomeLiveTabFragment) {
            // selectEvents is assigned here, after the banner presenter was bound above, so that
            // first BannerParams carries the previous value, null on a first creation. The subject
            // reaches the presenter on the next initBannerPresenter call, for example from
            // onLoadSuccess with isHeader true.
            selectEvents = ((HomeLiveTabFragment) getParentFragment()).visibilitySubject;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Each presenter is released only if it was created; headerPresenterGame exists only once
        // bindHeaderPresenter has seen items.
        if (bannerPresenter != null) {
            bannerPresenter.release();
        }
        if (headerPresenter != null) {
            headerPresenter.release();
        }
        if (headerPresenterGame != null) {
            headerPresenterGame.destroy();
        }
    }

    @Override
    public final void setupRecyclerView() {
        super.setupRecyclerView();

        int horizontal_padding = DimenUtils.dpToPx(16.0F);
        int vertical_gap = DimenUtils.dpToPx(16.0F);

        // The decoration is built once and removed before being added, so repeated setup calls
        // leave a single copy.
        if (gridDecoration == null) {
            gridDecoration = new com.velbeno.gifshow.widget.recyclerview.HeaderGridSpacingItemDecoration(2, vertical_gap, horizontal_padding, horizontal_padding) {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every child, header or item, gets only an 8dp top offset from this override.
                    int headerCount = getHeaderCount();
                    int position = parent.getChildAdapterPosition(view);

                    outRect.left = 0;
                    outRect.top = DimenUtils.dpToPx(8.0F);
                    outRect.bottom = 0;
                    outRect.right = 0;
                    // extra gap above the second header when banner and header are both shown
                    if (headerCount == 2 && position == 1) {
                        outRect.top = DimenUtils.dpToPx(20.0F);
                    }
                }

                @Override
                public final int getHeaderCount() {
                    // Reads the adapter's live header count, so the 20dp case follows header rows
                    // as they are added or removed.
                    return GameLiveHomeFragment.this.recyclerAdapter.getHeaderCount();
                }
            };
        }
        recyclerView.removeItemDecoration(gridDecoration);
        recyclerView.addItemDecoration(gridDecoration);
    }

    @Override
    public final RecyclerAdapter<QPhoto> createModelAdapter() {
        // Two columns share the width left after three 16dp gaps; with a 1080px screen and 16dp at
        // 48px, (1080 - 144) / 2 gives 468px, rounded down by integer division.
        final int width = (UiUtils.getScreenWidth(GifshowApplication.getAppContext())
                - DimenUtils.dpToPx(16.0F) * 3) / 2;
        com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter.LiveStreamConfig params
                = new com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter.LiveStreamConfig();
        params.enableCover = false;
        params.enableBadge = false;
        params.enableTag = true;

        final com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter adapter
                = new com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter(width, params);
        // Runs only for whole-data changes such as notifyDataSetChanged, not for range
        // notifications, and starts syncing each item's user with this fragment's lifecycle; null
        // items and items without a user are skipped.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                super.onChanged();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i) != null) {
                        if (((QPhoto) adapter.getItem(i)).getUser() != null) {
                            ((QPhoto) adapter.getItem(i)).getUser().startSyncWithFragment(GameLiveHomeFragment.this.lifecycle());
                        }
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public final com.velbeno.gifshow.pagelist.PagedList<?, QPhoto> createDataSource() {
        // Every cast of dataSource to HomeFeedsList in this class depends on this return type.
        return new com.velbeno.gifshow.gamelive.api.request.HomeFeedsList();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_game_live_home;
    }

    private void initBannerPresenter() {
        // The presenter and its view binding are made once, but each call still binds a new
        // BannerParams, which copies the intervals and the banner list reference as the data
        // source holds them at that moment.
        if (bannerPresenter == null) {
            bannerPresenter = new com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter();
            bannerPresenter.bindView(bannerView);
        }
        BannerParams params = new BannerParams();
        params.listener = this;
        params.bannerView = bannerView;
        params.adapter = this;
        params.banners = ((com.velbeno.gifshow.gamelive.api.request.HomeFeedsList) dataSource).banners;
        params.carouselInterval = ((com.velbeno.gifshow.gamelive.api.request.HomeFeedsList) dataSource).carouselInterval;
        params.pauseInterval = ((com.velbeno.gifshow.gamelive.api.request.HomeFeedsList) dataSource).pauseInterval;
        params.selectEvents = selectEvents;
        bannerPresenter.bind(params);
    }

    private void initHeaderPresenter() {
        // Same pattern as the banner: one presenter, with a fresh GameListParams carrying the
        // current pageIndex and game list on every call.
        if (headerPresenter == null) {
            headerPresenter = new com.velbeno.gifshow.gamelive.presenter.HomeGameHeaderPresenter();
            headerPresenter.bindView(headerView);
        }
        GameListParams params = new GameListParams();
        params.view = headerView;
        params.adapter = this;
        params.pageIndex = pageIndex;
        params.games = ((com.velbeno.gifshow.gamelive.api.request.HomeFeedsList) dataSource).gameInfos;
        headerPresenter.bind(params);
    }

    private void bindHeaderPresenter() {
        // Does nothing until the data source has items. The second presenter then shares
        // headerView with headerPresenter and gets params without games, so games stays null and
        // pageIndex stays 0.
        if (dataSource.copyItems() == null || dataSource.copyItems().size() == 0) {
            return;
        }
        if (headerPresenterGame == null) {
            headerPresenterGame = new com.velbeno.gifshow.gamelive.presenter.HomeLiveHeaderPresenter();
            headerPresenterGame.bindView(headerView);
        }
        GameListParams params = new GameListParams();
        params.view = headerView;
        params.adapter = this;
        headerPresenterGame.bind(params);
    }

    private void updateHeaderVisibility() {
        // The header is shown exactly when the feed has items; the contains check keeps it from
        // being added twice.
        if (CollectionUtils.isEmpty(dataSource.copyItems())) {
            recyclerAdapter.removeHeaderView(headerView);
        } else if (!recyclerAdapter.containsHeaderView(headerView)) {
            recyclerAdapter.addHeaderView(headerView);
        }
    }

    private void updateBannerVisibility() {
        // The banner needs banners, feed items and game infos all to be non-empty; if any of them
        // is missing, the banner is taken out.
        if (CollectionUtils.isEmpty(((com.velbeno.gifshow.gamelive.api.request.HomeFeedsList) dataSource).banners)
                || CollectionUtils.isEmpty(dataSource.copyItems())
                || CollectionUtils.isEmpty(((com.velbeno.gifshow.gamelive.api.request.HomeFeedsList) dataSource).gameInfos)) {
            recyclerAdapter.removeHeaderView(bannerView);
        } else {
            if (!recyclerAdapter.containsHeaderView(bannerView)) {
                if (recyclerAdapter.containsHeaderView(headerView)) {
                    recyclerAdapter.removeHeaderView(headerView);
                    recyclerAdapter.addHeaderView(bannerView);
                    recyclerAdapter.removeHeaderView(headerView);
                } else {
                    recyclerAdapter.addHeaderView(bannerView);
                }
                // Posted only when the banner is newly added, not on every refresh while it is
                // visible.
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.velbeno.gifshow.gamelive.event.GameVisibilityEvent(true));
            }
        }
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // banner and header rows span both columns
                boolean bannerAdded = false;
                if (bannerView != null) {
                    bannerAdded = recyclerAdapter.containsHeaderView(bannerView) ? true : false;
                }
                // Header rows are assumed to occupy the first adapter positions. With both banner
                // and header present the limit is 2, so positions 0 and 1 take both columns and
                // position 2 starts the one-column items; with only the header present, just
                // position 0 does.
                return position < (bannerAdded ? 1 : 0) + ((headerView != null && recyclerAdapter.containsHeaderView(headerView)) ? 1 : 0) ? 2 : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public final void onLoadSuccess(boolean isHeader, boolean isEmpty) {
        super.onLoadSuccess(isHeader, isEmpty);
        // Presenters are rebound only for a first-page load, and before the visibility updates, so
        // their params read the freshly loaded banners, intervals and game list.
        if (isHeader) {
            initBannerPresenter();
            initHeaderPresenter();
            bindHeaderPresenter();
        }
        updateBannerVisibility();
        updateHeaderVisibility();
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadError(boolean isHeader, Throwable error) {
        super.onLoadError(isHeader, error);
        // On error nothing is rebound; visibility is recomputed against whatever the data source
        // still holds.
        updateBannerVisibility();
        updateHeaderVisibility();
    }

    @Override
    public final String getPageName() {
        return "ks://home/game/live";
    }

    @Override
    public final int getPageId() {
        return 50001;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final void onBannerSelected(com.velbeno.gifshow.gamelive.model.GameBanner bannerInfo) {
        // Marks the shared event as a banner selection rather than a scroll update, and carries
        // the selected banner's picture URLs.
        scrollEvent.live = true;
        scrollEvent.visible = false;
        scrollEvent.coverUrls = bannerInfo.picUrls;
        org.greenrobot.eventbus.EventBus.getDefault().post(scrollEvent);
    }

    // Posts how far the banner still reaches below the anchor view: 0 when hidden, 1 when at least half visible.
    private void dispatchScrollEvent() {
        if (bannerView != null && recyclerAdapter.containsHeaderView(bannerView)) {
            Rect screenRect = UiUtils.getViewScreenRect(statusBarPadding);
            Rect bannerRect = UiUtils.getViewScreenRect(bannerView);
            float progress;
            // A banner top at screen coordinate 0 yields -1, and nothing is posted.
            if (bannerRect.top == 0) {
                progress = -1;
            } else {
                int delta = bannerRect.bottom - screenRect.top;
                if (delta <= 0) {
                    progress = 0f;
                } else {
                    // Below half the banner's height the value ramps linearly: a height of 400px
                    // and a delta of 100px give 2 * 100 / 400 = 0.5, while a delta of 250px
                    // exceeds 200 and gives 1.
                    if (delta > bannerRect.height() / 2) {
                        progress = 1f;
                    } else {
                        progress = 2f * delta / (float) bannerRect.height();
                    }
                }
            }
            if (progress >= 0) {
                scrollEvent.visible = true;
                scrollEvent.live = false;
                scrollEvent.progress = progress;
                org.greenrobot.eventbus.EventBus.getDefault().post(scrollEvent);
            }
        }
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        // Called on each show; it returns at once while the feed is empty.
        bindHeaderPresenter();
        if (!recyclerAdapter.containsHeaderView(bannerView)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.velbeno.gifshow.gamelive.event.GameVisibilityEvent(false));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.velbeno.gifshow.gamelive.event.GameVisibilityEvent(true));
            // Posts the current banner progress right away instead of waiting for the next scroll.
            dispatchScrollEvent();
        }
        if (bannerPresenter != null) {
            com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter presenter = bannerPresenter;
            presenter.onResume();
            if (presenter.carouselPresenter != null) {
                com.velbeno.gifshow.gamelive.presenter.BannerCarouselPresenter carousel = presenter.carouselPresenter;
                // pageVisible is set before onResume here and cleared before onStop in onPageHide,
                // keeping the carousel's flag in step with the page.
                carousel.pageVisible = true;
                carousel.onResume();
            }
        }
    }

    @Override
    public final void onPageHide() {
        if (bannerPresenter != null) {
            com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter presenter = bannerPresenter;
            presenter.onPause();
            if (presenter.carouselPresenter != null) {
                com.velbeno.gifshow.gamelive.presenter.BannerCarouselPresenter carousel = presenter.carouselPresenter;
                carousel.pageVisible = false;
                carousel.onStop();
            }
        }
        // Posted on every hide, whether or not the banner was shown.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velbeno.gifshow.gamelive.event.GameVisibilityEvent(false));
    }

    /**
     * Field bag passed to HomeBannerPresenter.bind. BannerParamsProvider exposes each field by
     * name. adapter holds a BaseRecyclerFragment; this class puts itself there.
     */
    public static class BannerParams {
        public com.velbeno.gifshow.recycler.page.BaseRecyclerFragment adapter;
        public com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter.OnBannerSelectedListener listener;
        public View bannerView;
        public List<com.velbeno.gifshow.gamelive.model.GameBanner> banners;
        public int carouselInterval;
        public int pauseInterval;
        public io.reactivex.subjects.Subject<Boolean> selectEvents;
    }

    /**
     * Parameters for the header presenters; initHeaderPresenter fills all four fields, while
     * bindHeaderPresenter fills only view and adapter.
     */
    public static class GameListParams {
        public List<QGameInfo> games;
        public com.velbeno.gifshow.recycler.page.BaseRecyclerFragment adapter;
        public View view;
        public int pageIndex;
    }
}
