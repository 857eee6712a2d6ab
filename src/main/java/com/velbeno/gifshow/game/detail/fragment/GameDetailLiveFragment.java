/*
 * Shows live streams for one game in a two-column grid, optionally headed by a tag row and a hero
 * row, and filters them by the selected tag and hero. Arguments read in onCreate, or pushed later
 * through onTabBundle, fill the fields that createDataSource passes to GameDetailLivePageList. A
 * HeaderController chosen once in onCreate either toggles header views found in the layout or
 * inflates them and adds them to the adapter as header rows; the span lookup and the item
 * decoration both read the adapter's current header count. TagSelectListener, HeroSelectListener
 * and onActivityResult write selectedTag and selectedHero into the page list and then call
 * reloadData. Each finished load posts a LiveCountEvent on EventBus, and EventBus refresh events
 * reach the data source between onCreate and onDestroy.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.game.detail.live.GameDetailLivePageList;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveHeroPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveTagPresenter;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;
import com.velbeno.gifshow.gamelive.event.GameShowEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameTag;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.recyclerview.HeaderGridSpacingItemDecoration;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaGridLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class GameDetailLiveFragment extends BaseRecyclerListFragment<QPhoto>
        implements FragmentTabPagerAdapter.OnTabBundleListener {

    /**
     * Marker event with no data; receiving it makes onRefreshGame call refreshIfNeeded on the data
     * source.
     */
    public static final class LiveRefreshEvent {
    }

    /**
     * Created lazily by either header controller the first time tags are shown, then reused for
     * every later bind; stays null until updateTagHeader finds tags.
     */
    private GameDetailLiveTagPresenter tagPresenter;
    /**
     * Created lazily by updateHeroHeader and reused afterwards; onActivityResult writes its
     * currentHeroIndex directly before asking it to redraw.
     */
    private GameDetailLiveHeroPresenter heroPresenter;

    /**
     * Carries the game id and the page list's total live count, posted after each load whether it
     * succeeded or failed.
     */
    public final class LiveCountEvent {

        public final int count;
        public final String gameId;

        public LiveCountEvent(String id, int count) {
            this.count = count;
            this.gameId = id;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them every field keeps its declared default, so
        // allowHeader stays false and the simple controller is chosen below.
        if (getArguments() != null) {
            readArguments(getArguments());
        }

        // The controller is fixed here for the fragment's life; onTabBundle can change allowHeader
        // later but does not swap the controller.
        if (allowHeader) {
            headerController = new LiveHeaderController();
        } else {
            headerController = new SimpleHeaderController();
        }
        // Width of one grid cell: screen width minus 48dp of margins, split over two columns; on a
        // 1080px screen where 48dp is 144px this gives (1080 - 144) / 2 = 468px, which
        // createModelAdapter passes to the adapter.
        itemWidth = (UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - DimenUtils.dpToPx(
                48.0f)) / 2;

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Copies display flags and spacings from a bundle into fields, each missing key falling back
     * to its default, so a bundle without ALLOW_HEADER turns headers on. Called from onCreate and
     * again from onTabBundle with the newly pushed bundle.
     */
    private void readArguments(Bundle bundle) {
        // Parcels.unwrap rebuilds the QGameInfo wrapped under this key; gameInfo may stay null
        // when the key is absent.
        gameInfo = Parcels.unwrap(bundle.getParcelable("PARCELS_GAME_INFO"));
        showActionTitle = bundle.getBoolean("SHOW_ACTION_TITLE", false);
        allowPullToRefresh = bundle.getBoolean("allow_pull_to_refresh", true);
        itemTopSpace = bundle.getInt("ITEM_TOP_SPACE", DimenUtils.dpToPx(16.0f));
        headerTopSpace = bundle.getInt("HEADER_TOP_SPACE", DimenUtils.dpToPx(16.0f));
        headerBottomSpace = bundle.getInt("HEADER_BOTTOM_SPACE", 0);
        allowHeader = bundle.getBoolean("ALLOW_HEADER", true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerAdapter.setRecyclerView(recyclerView);

        // Headers.
        if (!allowHeader) {
            // With the simple controller the hero and tag headers are fixed views in this layout,
            // toggled by visibility; with the live controller these fields stay null here and are
            // inflated later as adapter header rows.
            heroHeader = view.findViewById(R.id.hero_header);
            tagHeader = view.findViewById(R.id.tag_header);
        }

        // Both spacings are 16dp for the two-column decoration; its header offsets and first-row
        // top offset are then overridden below.
        int margin = DimenUtils.dpToPx(16.0f);
        int leftRightMargin = DimenUtils.dpToPx(16.0f);
        itemDecoration = new HeaderGridSpacingItemDecoration(2, leftRightMargin, margin, margin) {
            @Override
            public final int getHeaderCount() {
                // Read on every layout pass, so headers added or removed later by the live
                // controller change the offsets without building a new decoration.
                return recyclerAdapter.getHeaderCount();
            }

            @Override
            public final void getHeaderOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                super.getHeaderOffsets(outRect, view, parent, state);
                // Header rows take the configured top and bottom spacing in place of what the base
                // class computed.
                outRect.top = headerTopSpace;
                outRect.bottom = headerBottomSpace;
            }

            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Index among data items only: header rows give negative values, as does
                // NO_POSITION (-1) for a view without an adapter position, so only real items
                // reach the check below.
                int pos = parent.getChildAdapterPosition(view) - getHeaderCount();
                // Two columns mean data items 0 and 1 form the first row; with two headers,
                // adapter positions 2 and 3 map to 0 and 1 and get itemTopSpace, while position 4
                // maps to 2 and keeps the base offset.
                if (pos >= 0 && pos < 2) { // on the first row.
                    outRect.top = itemTopSpace;
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        // Title root.
        actionBar = (KwaiActionBar) view.findViewById(R.id.title_root);
        // The action bar is in the layout either way and is only hidden when the title is off.
        if (showActionTitle) {
            // Set title here.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) actionBar.getLayoutParams();
            // Moves the bar below the status bar; the cast requires the bar's layout params to be
            // margin params.
            mlp.topMargin = UiUtils.getStatusBarHeight(view.getContext());
            // The title falls back to the live string when gameInfo is null or its game name is
            // empty.
            actionBar.setup(R.drawable.nav_btn_back_black, 0, StringUtils.defaultIfEmpty(gameInfo == null? "" : gameInfo.mGameName, getString(R.string.live)));
            actionBar.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundResource(R.color.main_bg_30);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate, so the subscription lasts for the fragment
        // rather than for its view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, where the data source and adapter are also used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGame(LiveRefreshEvent event) {
        dataSource.refreshIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGame(GameShowEvent event) {
        // A show event refreshes only when pull-to-refresh is disabled; with it enabled the event
        // is ignored.
        if (event.show) {
            if (!allowPullToRefresh) {
                dataSource.refreshIfNeeded();
            }
        }
    }

    @Override
    public final RecyclerAdapter<QPhoto> createModelAdapter() {
        // Cards show tags but no cover or badge, and itemWidth sizes each card to one column.
        LiveStreamListAdapter.LiveStreamConfig config = new LiveStreamListAdapter.LiveStreamConfig();
        config.enableCover = false;
        config.enableBadge = false;
        config.enableTag = true;
        LiveStreamListAdapter adapter = new LiveStreamListAdapter(itemWidth, config);
        // On each full data-set change, every loaded item with a user starts syncing that user,
        // bound to the fragment's lifecycle; RecyclerView sends only whole-set changes to
        // onChanged, so range inserts or removals do not run this loop.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public final void onChanged() {
                super.onChanged();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Null items and items without a user are skipped.
                    if ((adapter.getItem(i) != null) && (((QPhoto) adapter.getItem(i)).getUser() != null)) {
                        ((QPhoto) adapter.getItem(i)).getUser().startSyncWithFragment(
                                lifecycle());
                    }
                }
            }

        });
        return adapter;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), 2);
        // Header rows span both columns and all other rows one column. The header count is
        // recomputed on every call because the live controller adds and removes headers after
        // layout has started; with only the tag header present, position 0 spans 2 and positions 1
        // onward span 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                int header = 0;
                if (tagHeader != null && recyclerAdapter.containsHeaderView(tagHeader)) {
                    header++;
                }

                if (heroHeader != null && recyclerAdapter.containsHeaderView(heroHeader)) {
                    header++;
                }

                return position < header ? 2 : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public final PagedList<?, QPhoto> createDataSource() {
        // Built with the tag and hero selected at this moment, which are null until a listener
        // sets them; later selections are written straight into the page list's fields instead of
        // rebuilding it.
        return new GameDetailLivePageList(gameInfo == null ? "" : gameInfo.mGameId, selectedTag, selectedHero);
    }

    @Override
    public final void onLoadSuccess(boolean isEmpty, boolean isFromCache) {
        super.onLoadSuccess(isEmpty, isFromCache);

        // The tag header is updated only after an empty result; a non-empty load leaves it as it
        // was.
        if (isEmpty) {
            headerController.updateTagHeader();
        }

        if (dataSource instanceof GameDetailLivePageList) {
            // forceRefresh marks a full reload, so the list jumps back to its first row; the
            // LinearLayoutManager cast holds because GridLayoutManager extends it.
            if (((GameDetailLivePageList) dataSource).forceRefresh) {
                // scroll to top.
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }

            // The count is the page list's totalCount rather than the number of loaded items, and
            // is posted only when a game is known.
            if (gameInfo != null) {
                // Post the item count.
                EventBus.getDefault().post(
                        new LiveCountEvent(gameInfo.mGameId,
                                ((GameDetailLivePageList) dataSource).totalCount));
            }
        }
    }

    @Override
    public final void onLoadError(boolean isSmooth, Throwable error) {
        super.onLoadError(isSmooth, error);

        // Posts the same count on failure so listeners still receive a value; this cast relies on
        // createDataSource returning a GameDetailLivePageList.
        if (gameInfo != null) {
            // Post the item count.
            EventBus.getDefault().post(
                    new LiveCountEvent(gameInfo.mGameId,
                            ((GameDetailLivePageList) dataSource).totalCount));
        }
    }

    /**
     * Shared by TagSelectListener, HeroSelectListener and onActivityResult after they change the
     * page list's tag or source, so the next load uses the new filter.
     */
    final void reloadData() {
        dataSource.onEmpty();
        dataSource.refreshIfNeeded();
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        PagedList<?, QPhoto> pagedList = this.dataSource;
        // Reloads on show only when the page list is a BasePagedLoader whose forceRefresh flag is
        // set; otherwise the current items are kept.
        if (pagedList instanceof BasePagedLoader
                && ((BasePagedLoader) pagedList).forceRefresh) {
            refresh();
        }
    }

    @Override
    public final boolean isLoading() {
        return allowPullToRefresh;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_game_live_list;
    }

    @Override
    public final boolean isPageEnabled() {
        return false;
    }

    @Override
    public int getPageId() {
        return 50006;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    /**
     * Takes a bundle pushed by the tab pager, makes it part of the arguments and re-reads the
     * fields, then points the page list at the new game with tag and source cleared.
     */
    @Override
    public final void onTabBundle(Bundle bundle) {
        // Merging keeps the keys of the earlier arguments that the new bundle does not override.
        if (getArguments() != null) {
            getArguments().putAll(bundle);
        } else {
            // setArguments throws IllegalStateException once the fragment is added and its state
            // saved; the error is only logged, and the fields are still updated from the bundle
            // below.
            try {
                setArguments(bundle);
            } catch (IllegalStateException e) {
                Log.d("GameDetailLiveFragment", "onMessageReceived: ", e);
            }
        }
        // readArguments does not replace headerController, so a changed ALLOW_HEADER only takes
        // effect in a new fragment.
        readArguments(bundle);
        if (dataSource instanceof GameDetailLivePageList) {
            ((GameDetailLivePageList)dataSource).gameId = gameInfo == null ? "" : gameInfo.mGameId;
            ((GameDetailLivePageList)dataSource).gameTag = null;
            ((GameDetailLivePageList)dataSource)
                    .source = null;
            // Only flags the list; the actual load waits for a later refresh call.
            dataSource.markNeedRefresh();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the request code HeroSelectListener.onMoreClick uses to open the more-heroes
        // screen, whose OK result carries HeroName and gameId extras.
        if (requestCode == 200) {
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                // selectedHero is taken from the result before the game id check, so it changes
                // even when the ids differ.
                selectedHero = data.getStringExtra("HeroName");
                String gid = data.getStringExtra("gameId");
                // Only a result for the game currently shown updates the hero row and reloads the
                // list.
                if (gameInfo != null && StringUtils.equals((CharSequence) gid, (CharSequence) gameInfo.mGameId)) {
                    // Edits the page list's recommended hero list in place; the hero header was
                    // bound to this same list reference.
                    List<String> heroes = ((GameDetailLivePageList) dataSource).recoHeroes;

                    int index = 0;
                    // A known hero keeps its place; an unknown one is inserted first and the last
                    // entry dropped so the size stays the same. For [A, B, C], choosing B gives
                    // index 1 and no change, while choosing D gives [D, A, B] and index 0.
                    if (heroes.contains(selectedHero)) {
                        index = heroes.indexOf(selectedHero);
                    } else {
                        // move selected to first.
                        heroes.add(0, selectedHero);
                        heroes.remove(heroes.size() - 1);
                    }

                    heroPresenter.currentHeroIndex = index;
                    heroPresenter.refreshHeroes(false);
                    ((GameDetailLivePageList) dataSource).source = selectedHero;
                    ((LiveStreamListAdapter) getPageList()).title = selectedHero;
                    reloadData();
                }
            }
        }
    }

    /**
     * Arguments handed to GameDetailLiveHeroPresenter.bind; heroes holds the page list's
     * recoHeroes reference.
     */
    public static class HeroHeaderParams {
        List<String> heroes;
        QGameInfo gameInfo;
        GameDetailLiveHeroPresenter.HeroListener listener;
        View view;
    }

    /**
     * Arguments handed to GameDetailLiveTagPresenter.bind, filled from the page list's gameTags
     * and the current gameInfo.
     */
    public static class TagHeaderParams {
        List<QGameTag> tags;
        QGameInfo gameInfo;
        GameDetailLiveTagPresenter.TagListener listener;
        View view;
    }

    /**
     * Two strategies for the tag and hero headers, chosen once in onCreate from allowHeader:
     * SimpleHeaderController toggles the visibility of layout views, LiveHeaderController adds and
     * removes adapter header rows.
     */
    interface HeaderController {

        void hideHeroHeader();

        void updateTagHeader();

        void updateHeroHeader();
    }

    /**
     * Works on the header views found in the fragment layout in onViewCreated, so it expects
     * heroHeader and tagHeader to exist there.
     */
    final class SimpleHeaderController implements HeaderController {

        @Override
        public final void updateTagHeader() {
            // A null or empty gameTags list hides the tag header; otherwise the header is bound
            // only while it is GONE, so a header that is already visible is not rebound on later
            // loads.
            if (((GameDetailLivePageList) GameDetailLiveFragment.this.dataSource).gameTags != null
                    && ((GameDetailLivePageList) GameDetailLiveFragment.this.dataSource).gameTags
                    .size() != 0) {
                if (GameDetailLiveFragment.this.tagHeader.getVisibility() == View.GONE) {

                    // The presenter is created against tagHeader once and reused for every later
                    // bind.
                    if (tagPresenter == null) {
                        tagPresenter = new GameDetailLiveTagPresenter();
                        tagPresenter.create(tagHeader);
                    }

                    TagHeaderParams params = new TagHeaderParams();
                    params.view = tagHeader;
                    params.tags = ((GameDetailLivePageList) dataSource).gameTags;
                    params.gameInfo = gameInfo;
                    params.listener = new TagSelectListener(GameDetailLiveFragment.this);
                    tagPresenter.bind(params);

                    if (((GameDetailLivePageList) dataSource).gameTags.size() > 0) {
                        GameDetailLiveFragment.this.tagHeader.setVisibility(View.VISIBLE);
                    }
                }
            } else if (GameDetailLiveFragment.this.tagHeader != null) {
                GameDetailLiveFragment.this.tagHeader.setVisibility(View.GONE);
            }
        }

        @Override
        public final void updateHeroHeader() {
            // The hero row is hidden first and shown again only when recoHeroes is non-empty, so
            // an empty list leaves it hidden while the presenter is still bound.
            if (heroHeader != null) {
                heroHeader.setVisibility(View.GONE);
            }

            if (heroPresenter == null) {
                heroPresenter = new GameDetailLiveHeroPresenter();
                heroPresenter.create(GameDetailLiveFragment.this.heroHeader);
            }

            HeroHeaderParams params = new HeroHeaderParams();
            params.view = heroHeader;
            params.heroes = ((GameDetailLivePageList) dataSource).recoHeroes;
            params.gameInfo = gameInfo;
            params.listener = new HeroSelectListener(GameDetailLiveFragment.this);

            heroPresenter.bind(params);

            if (((GameDetailLivePageList) dataSource).recoHeroes.size() > 0) {
                GameDetailLiveFragment.this.heroHeader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void hideHeroHeader() {
            GameDetailLiveFragment.this.heroHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the headers to the RecyclerView adapter as extra rows, inflating each view the first
     * time it is needed; these rows change both the span lookup and the decoration's header count.
     */
    final class LiveHeaderController implements HeaderController {

        @Override
        public final void updateTagHeader() {
            if (((GameDetailLivePageList) GameDetailLiveFragment.this.dataSource).gameTags != null
                    && ((GameDetailLivePageList) GameDetailLiveFragment.this.dataSource).gameTags
                    .size() != 0) {
                // Nothing is done when the tag header is already an adapter header, so a row that
                // is showing is not rebound.
                if (GameDetailLiveFragment.this.tagHeader == null || !recyclerAdapter
                        .containsHeaderView(tagHeader)) {

                    if (GameDetailLiveFragment.this.tagHeader == null) {
                        // Inflated against the RecyclerView once and kept in tagHeader for reuse.
                        GameDetailLiveFragment.this.tagHeader = TouchUtils.inflateView(
                                GameDetailLiveFragment.this.recyclerView,
                                R.layout.game_detail_live_tag_header);
                    }

                    if (tagPresenter == null) {
                        tagPresenter = new GameDetailLiveTagPresenter();
                        tagPresenter.create(tagHeader);
                    }

                    TagHeaderParams params = new TagHeaderParams();
                    params.view = tagHeader;
                    params.tags = ((GameDetailLivePageList) dataSource).gameTags;
                    params.gameInfo = gameInfo;
                    params.listener = new TagSelectListener(GameDetailLiveFragment.this);
                    tagPresenter.bind(params);

                    // Added only when tags exist and the row is not already present, so the
                    // adapter holds one copy of it.
                    if (((GameDetailLivePageList) dataSource).gameTags.size() > 0 && !recyclerAdapter
                            .containsHeaderView(GameDetailLiveFragment.this.tagHeader)) {
                        GameDetailLiveFragment.this.recyclerAdapter
                                .addHeaderView(GameDetailLiveFragment.this.tagHeader);
                    }
                }
            } else if (GameDetailLiveFragment.this.tagHeader != null) {
                // With no tags the header row is removed, but the view and presenter are kept for
                // later reuse.
                GameDetailLiveFragment.this.recyclerAdapter
                        .removeHeaderView(GameDetailLiveFragment.this.tagHeader);
            }
        }

        @Override
        public final void updateHeroHeader() {
            // Removing first makes the containsHeaderView check below false whenever the view
            // exists, so the hero row is rebound and re-added on every call instead of being
            // skipped.
            if (heroHeader != null) {
                recyclerAdapter.removeHeaderView(heroHeader);
            }

            if (heroHeader == null || !recyclerAdapter.containsHeaderView(heroHeader)) {

                if (heroHeader == null) {
                    heroHeader = TouchUtils.inflateView(recyclerView,
                            R.layout.game_detail_live_hero_header);
                }

                if (heroPresenter == null) {
                    heroPresenter = new GameDetailLiveHeroPresenter();
                    heroPresenter.create(heroHeader);
                }

                HeroHeaderParams params = new HeroHeaderParams();
                params.view = heroHeader;
                params.heroes = ((GameDetailLivePageList) dataSource).recoHeroes;
                params.gameInfo = gameInfo;
                params.listener = new HeroSelectListener(GameDetailLiveFragment.this);

                heroPresenter.bind(params);

                // After the row is added the decoration is removed and added again; RecyclerView
                // marks item offsets dirty and requests a layout on both calls, so offsets are
                // recomputed with the new header count.
                if (((GameDetailLivePageList) dataSource).recoHeroes.size() > 0 && !recyclerAdapter
                        .containsHeaderView(heroHeader)) {
                    recyclerAdapter.addHeaderView(heroHeader);
                    recyclerView.removeItemDecoration(itemDecoration);
                    recyclerView.addItemDecoration(itemDecoration);
                }
            }
        }

        @Override
        public final void hideHeroHeader() {
            // Removes the hero row only if it was added, then resets the decoration the same way
            // as updateHeroHeader so offsets match the smaller header count.
            if (heroHeader != null) {
                if (recyclerAdapter.containsHeaderView(heroHeader)) {
                    recyclerAdapter.removeHeaderView(heroHeader);
                    recyclerView.removeItemDecoration(itemDecoration);
                    recyclerView.addItemDecoration(itemDecoration);
                }
            }
        }
    }

    /**
     * May be null when the arguments lack it; readers in this class substitute an empty game id.
     */
    protected QGameInfo gameInfo;
    private int itemWidth;
    /**
     * Set by TagSelectListener; also passed to the page list when createDataSource runs.
     */
    QGameTag selectedTag;
    /**
     * Set by the tag and hero listeners and by onActivityResult; TagSelectListener sets it to an
     * empty string for a tag that is neither the fixed hero tag nor of category Hero.
     */
    String selectedHero;
    /**
     * Chosen once in onCreate; the listeners call it to show or hide the hero row.
     */
    HeaderController headerController;
    KwaiActionBar actionBar;
    /**
     * false until readArguments runs; a bundle without the key sets it to true.
     */
    private boolean allowHeader = false;
    // Shows the action bar with the game name and a list background.
    private boolean showActionTitle;
    /**
     * When false, a GameShowEvent with show set triggers a refresh.
     */
    private boolean allowPullToRefresh = true;
    private HeaderGridSpacingItemDecoration itemDecoration;
    /**
     * Pixel spacings from the arguments, each defaulting to 16dp except headerBottomSpace, which
     * defaults to 0; only the item decoration reads them.
     */
    private int itemTopSpace;
    private int headerTopSpace;
    private int headerBottomSpace;
    /**
     * Found in the layout for the simple controller or inflated lazily by the live controller;
     * null until one of these happens.
     */
    private View heroHeader, tagHeader;
}
