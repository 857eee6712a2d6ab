/*
 * Runs a game recommendation home page as a paged vertical list under a custom title bar, with a
 * screen-width square mask image behind the top. On each first-page load it reads two optional
 * groups from the GameRecoTabList data source and turns them into list headers. The first group
 * becomes a daily-recommend pager, always moved to the front of the headers. The second becomes a
 * banner appended after them. Each header is rebound only when its items change and is torn down
 * when its group is missing. One PublishSubject is shared by both header holders and the adapter,
 * and a load-more emits true on it. Scrolling fades the mask, and selecting a game replaces the
 * mask with a blurred cover.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.events.ActionBarUpdateEvent;
import com.velbeno.gifshow.events.LiveStreamStatusEvent;
import com.velbeno.gifshow.events.ActionBarRefreshEvent;
import com.velbeno.gifshow.gamelive.GameBannerHolder;
import com.velbeno.gifshow.gamelive.GameRecoHolder;
import com.velbeno.gifshow.gamelive.adapter.GameRecoAdapter;
import com.velbeno.gifshow.gamelive.api.request.GameRecoTabList;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameBannerPartPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameDailyRecommendPresenter;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.notify.NotifyEvent;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.ActionBarUtils;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;
import com.velbeno.gifshow.widget.IconifyImageButton;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRecoHomeFragment extends BaseRecyclerListFragment<GameRecoItemModel>
        implements GameDailyRecommendPresenter.GameRecoPagerItemListener {
    View statusBarPaddingView;
    KwaiActionBar titleBar;
    IconifyImageButton leftButton;
    TextView leftText;
    KwaiImageView topMaskImage;
    View topMaskBlurColor;
    /**
     * Created at field initialisation so the constructor can hand it to both holders. If
     * PageSelectionChangedSubjectAccessor.set later replaces this field, objects already given the
     * old reference keep that one.
     */
    io.reactivex.subjects.Subject<Boolean> pageSelectionSubject = io.reactivex.subjects.PublishSubject.create();
    GameRecoHolder feedStyleHolder;
    GameBannerHolder bannerHolder;

    public GameRecoHomeFragment() {
        this.feedStyleHolder = new GameRecoHolder(this.pageSelectionSubject);
        this.bannerHolder = new GameBannerHolder(this.pageSelectionSubject);
    }

    @Override
    public final int getPageId() {
        return 50004;
    }

    @Override
    public final int getPageType() {
        return 1;
    }

    @Override
    public final String getPageName() {
        return "ks://home/game/recommend";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is guarded because onStart registers too, and EventBus throws when a
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleBar = (KwaiActionBar) view.findViewById(R.id.title_root);
        this.statusBarPaddingView = view.findViewById(R.id.status_bar_padding_view);
        this.leftText = (TextView) view.findViewById(R.id.left_text);
        this.leftButton = (IconifyImageButton) view.findViewById(R.id.left_btn);
        this.topMaskImage = (KwaiImageView) view.findViewById(R.id.top_mask_image);
        this.topMaskBlurColor = view.findViewById(R.id.top_mask_blur_color);
        // Recomputes the mask alpha on every scroll step, so the fade follows the list position
        // continuously.
        RecyclerView.OnScrollListener backgroundChangedListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GameRecoHomeFragment.updateTopMaskAlpha(GameRecoHomeFragment.this);
            }
        };
        // The mask image and its blur colour view are both sized to a square whose side is the
        // screen width.
        int screenWidth = UiUtils.getScreenWidth(getActivity());
        android.view.ViewGroup.LayoutParams params = this.topMaskImage.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        params = this.topMaskBlurColor.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        this.topMaskImage.setImageResource(R.drawable.slide_top_shadow);
        // Colour 0 is fully transparent, so the mask shows through the status bar area.
        StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
        // On Marshmallow and above, the padding view takes the status bar's height, so the title
        // bar starts below the status bar.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            this.statusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            this.statusBarPaddingView.setVisibility(View.VISIBLE);
        }
        this.recyclerView.addOnScrollListener(backgroundChangedListener);
        setupTitleBar();
    }

    // Fades the top mask out while the game description scrolls under the title bar.
    static void updateTopMaskAlpha(GameRecoHomeFragment gameRecoHomeFragment) {
        // The alpha defaults to 0. It stays 0 when the feed recycler is missing or hidden, or when
        // the description is laid out but not shown.
        float f = 0.0f;
        if (gameRecoHomeFragment.topMaskImage != null) {
            KwaiImageView topMaskImage = gameRecoHomeFragment.topMaskImage;
            if (!(gameRecoHomeFragment.feedStyleHolder.getRecyclerView() == null || !gameRecoHomeFragment.feedStyleHolder.getRecyclerView().isShown())) {
                View gameDetailView = gameRecoHomeFragment.feedStyleHolder.getRecyclerView().findViewById(R.id.game_description);
                // A missing or not-yet-measured description shows the mask fully.
                if (gameDetailView == null || gameDetailView.getHeight() == 0) {
                    f = 1.0f;
                } else if (gameDetailView.isShown()) {
                    Rect titleBarRect = UiUtils.getViewScreenRect(gameRecoHomeFragment.titleBar);
                    Rect gameDetailRect = UiUtils.getViewScreenRect(gameDetailView);
                    // This is how far the title bar's bottom edge reaches past the description's
                    // top edge. It is zero or negative while the description is still wholly below
                    // the bar.
                    int titleInBannerHeight = titleBarRect.bottom - gameDetailRect.top;
                    if (titleInBannerHeight <= 0) {
                        f = 1.0f;
                    } else if (titleInBannerHeight <= gameDetailView.getHeight()) {
                        // The mask fades linearly as the description slides under the bar. For a
                        // height of 200 and an overlap of 150, alpha is (200-150)/200 = 0.25. An
                        // overlap larger than the height leaves alpha at 0.
                        f = ((float) (gameDetailView.getHeight() - titleInBannerHeight)) / ((float) gameDetailView.getHeight());
                    }
                }
            }
            topMaskImage.setAlpha(f);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Destroying the presenters and dropping the views here makes the next first-page load
        // inflate fresh headers for the new recycler view instead of reusing views tied to the
        // destroyed one.
        GameRecoHolder gameRecoHolder = this.feedStyleHolder;
        if (gameRecoHolder.presenter != null) {
            gameRecoHolder.presenter.destroy();
            gameRecoHolder.presenter = null;
        }
        gameRecoHolder.view = null;
        GameBannerHolder bannerHolder = this.bannerHolder;
        if (bannerHolder.presenter != null) {
            bannerHolder.presenter.destroy();
            bannerHolder.presenter = null;
        }
        bannerHolder.view = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // This pairs with the guarded register in onStart and onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionBarRefreshEvent event) {
        setupTitleBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionBarUpdateEvent event) {
        setupTitleBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent event) {
        // Notification and live-stream status changes refresh only the left button, not the whole
        // title bar.
        ActionBarUtils.updateLeftButton(this.leftButton);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveStreamStatusEvent event) {
        ActionBarUtils.updateLeftButton(this.leftButton);
    }

    private void setupTitleBar() {
        ActionBarUtils.setupActionBar(this, this.titleBar, this.leftButton, this.leftText, R.string.game);
    }

    @Override
    public final void onLoadMore() {
        // Each load-more emits true to every subscriber of the shared subject, including the
        // header holders and the adapter.
        this.pageSelectionSubject.onNext(Boolean.valueOf(true));
    }

    @Override
    public final RecyclerAdapter<GameRecoItemModel> createModelAdapter() {
        return new GameRecoAdapter(this.pageSelectionSubject);
    }

    @Override
    public final PagedList<?, GameRecoItemModel> createDataSource() {
        return new GameRecoTabList();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_game_reco_home;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // A vertical, non-reversed layout; auto-measure lets the list size itself from its
        // children.
        NpaLinearLayoutManager linearLayoutManager = new NpaLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

    @Override
    public final void onLoadSuccess(boolean isFirstPage, boolean hasMore) {
        // The base class runs first, so the adapter already holds the loaded page before the
        // headers are adjusted.
        super.onLoadSuccess(isFirstPage, hasMore);
        // Headers are rebuilt only on the first page and only when the source is a
        // GameRecoTabList. Later pages leave them untouched.
        if (isFirstPage && (this.dataSource instanceof GameRecoTabList)) {
            GameRecoHolder feedStyleHolder = this.feedStyleHolder;
            RecyclerView recyclerView = this.recyclerView;
            HeaderFooterAdapter adapter = this.recyclerAdapter;
            GameRecoGroup firstTab = ((GameRecoTabList) this.dataSource).firstTab;
            if (firstTab != null) {
                boolean z;
                // z means the header is unchanged. That needs a live presenter, view and model,
                // plus two non-null item lists of equal size where the old list contains every new
                // item. A reordered but otherwise equal list therefore counts as unchanged and is
                // not rebound.
                if (feedStyleHolder.presenter == null || feedStyleHolder.view == null || feedStyleHolder.presenter.model == null) {
                    z = false;
                } else {
                    List source = firstTab.items;
                    List newList = feedStyleHolder.presenter.model.get().items;
                    z = source != null && newList != null && source.size() == newList.size() && newList.containsAll(source);
                }
                if (!z) {
                    // The view and its presenter are created together once and then reused on
                    // later loads until the tab disappears or the view is destroyed.
                    if (feedStyleHolder.view == null) {
                        feedStyleHolder.view = UiUtils.inflateView(recyclerView, R.layout.list_item_game_reco_feed_style_item);
                        feedStyleHolder.presenter = new GameDailyRecommendPresenter();
                        feedStyleHolder.presenter.create(feedStyleHolder.view);
                    }
                    if (feedStyleHolder.item == null) {
                        feedStyleHolder.item = new GameRecoHolder.PagerItem();
                    }
                    // The pager item is reused across loads; only its subject, listener and group
                    // are refreshed before binding.
                    feedStyleHolder.item.selectionSubject = feedStyleHolder.selectionSubject;
                    feedStyleHolder.item.listener = this;
                    feedStyleHolder.item.group = firstTab;
                    // To put the feed view first, the current headers are copied out, removed, and
                    // re-added after it. Headers [banner] become [feed, banner]. Copying before
                    // removing avoids index shifts while the adapter's header count shrinks.
                    if (!adapter.hasView(feedStyleHolder.view)) {
                        List<View> tmpList = new ArrayList<>();
                        for (int i = 0; i < adapter.getHeaderCount(); i++) {
                            tmpList.add(adapter.getHeaderView(i));
                        }
                        for (View v : tmpList) {
                            adapter.removeHeaderView(v);
                        }
                        adapter.addHeaderView(feedStyleHolder.view);
                        for (View v2 : tmpList) {
                            adapter.addHeaderView(v2);
                        }
                    }
                    feedStyleHolder.presenter.bind(feedStyleHolder.item);
                }
            } else if (!(feedStyleHolder.view == null || !adapter.hasView(feedStyleHolder.view))) {
                adapter.removeHeaderView(feedStyleHolder.view);
                feedStyleHolder.view = null;
                if (feedStyleHolder.presenter != null) {
                    feedStyleHolder.presenter.destroy();
                    feedStyleHolder.presenter = null;
                }
            }
            GameBannerHolder bannerHolder = this.bannerHolder;
            HeaderFooterAdapter adapter2 = this.recyclerAdapter;
            // The banner is appended after the existing headers. Because the feed header is
            // handled first, a load carrying both groups ends up with the feed above the banner.
            GameRecoGroup tab = ((GameRecoTabList) this.dataSource).secondTab;
            if (tab != null) {
                boolean z;
                if (bannerHolder.presenter == null || bannerHolder.view == null || bannerHolder.presenter.adapter == null) {
                    z = false;
                } else {
                    List newList = tab.items;
                    List oldList = bannerHolder.presenter.adapter.getItems();
                    // Same unchanged test as for the feed, but compared with the items already
                    // held by the banner presenter's adapter.
                    z = newList != null && oldList != null && newList.size() == oldList.size() && oldList.containsAll(newList);
                }
                if (!z) {
                    if (bannerHolder.view == null) {
                        bannerHolder.view = UiUtils.inflateView(recyclerView, R.layout.list_item_game_reco_feed_style_banner);
                        bannerHolder.presenter = new GameBannerPartPresenter();
                        bannerHolder.presenter.create(bannerHolder.view);
                    }
                    if (bannerHolder.item == null) {
                        bannerHolder.item = new GameBannerHolder.BannerItem();
                    }
                    bannerHolder.item.selectionSubject = bannerHolder.selectionSubject;
                    bannerHolder.item.listener = this;
                    bannerHolder.item.group = tab;
                    if (!adapter2.hasView(bannerHolder.view)) {
                        adapter2.addHeaderView(bannerHolder.view);
                    }
                    bannerHolder.presenter.bind(bannerHolder.item);
                }
            } else if (!(bannerHolder.view == null || !adapter2.hasView(bannerHolder.view))) {
                adapter2.removeHeaderView(bannerHolder.view);
                bannerHolder.view = null;
                if (bannerHolder.presenter != null) {
                    bannerHolder.presenter.destroy();
                    bannerHolder.presenter = null;
                }
            }
        }
        // Runs after every successful load, first page or not.
        this.dataSource.refreshIfNeeded();
    }

    @Override
    public final void onGameSelected(QGameInfo gamelInfo) {
        // Builds requests for the game's blur-mask cover URL, each passed through a blur
        // postprocessor.
        ImageRequest[] imageRequests = PhotoImageRequests.createRequestsWithConfig(gamelInfo.getCoverUrlForBlurMask(), new BlurPostprocessor(50));
        // With no usable request, the mask falls back to the default top shadow drawable.
        if (ArrayUtils.isEmpty(imageRequests)) {
            this.topMaskImage.bindResId(R.drawable.slide_top_shadow);
            return;
        }
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller =
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it rather than build a separate one for the
        // same view.
        controller.setOldController(this.topMaskImage.getController());
        // Fresco shows the first request in the array that can supply an image. False means it
        // does not limit the first attempt to the cache.
        this.topMaskImage.setController(controller.setFirstAvailableImageRequests(imageRequests, false).build());
    }
}
