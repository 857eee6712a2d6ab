/*
 * Shows the followed live streams, loaded through LiveStreamPageList, in one of two lists. The
 * first is recyclerView, backed by HomeFollowLiveCardAdapter. The second is liveRecyclerView, a
 * two-column staggered grid backed by LiveStreamListAdapter inside a HeaderFooterAdapter.
 * onCreateView builds the FollowLiveHolder first: the player, the live controller, the position
 * tracker and the subjects taken from the host tab fragment. The card adapter, the auto-play
 * presenter and the bind contexts all share that holder. onViewCreated then adds decorations, the
 * footer and the notification tips header, and starts the first refresh for a logged-in user. Each
 * successful load picks the visible list from liveFeedEmpty. Refreshes are also started by follow
 * and feed-refresh events, by retries after a failed load, and, with a minimum interval, by page
 * shows while a badge is set.
 */
package com.velbeno.gifshow.homepage.follow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.LaunchMonitor;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;
import com.velbeno.gifshow.homepage.TabStateHolder;
import com.velbeno.gifshow.homepage.http.LiveStreamPageList;
import com.velbeno.gifshow.recycler.sync.AdapterSyncPresenter;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.sync.PageListPresenter;
import com.velbeno.gifshow.recycler.sync.RefreshPresenter;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.recycler.widget.KwaiStaggeredGridLayoutManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.recyclerview.HeaderGridSpacingItemDecoration;
import com.velbeno.gifshow.widget.recyclerview.GridSpacingItemDecoration;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFollowLiveFragment extends BaseRecyclerListFragment<QPhoto> {

  /**
   * True when NotifyManager counts at least one NEW_UPDATE or holds a NEW_LIVE_MESSAGE badge.
   * Either condition alone is enough.
   */
  public static boolean hasNewNotify() {
    NotifyManager notifyManager = NotifyManager.getInstance();
    return notifyManager.getCount(NotifyType.NEW_UPDATE) > 0
        || notifyManager.hasBadge(NotifyType.NEW_LIVE_MESSAGE);
  }

  private RecyclerView liveRecyclerView;

  /**
   * Package-private so that CloseTipsClickListener can remove it from recyclerAdapter. It stays
   * null until showTipsHeaderIfNeeded inflates it, and every later call reuses the same view.
   */
  View tipsHeaderView;
  protected View footerView;
  /**
   * The LiveStreamListAdapter for the grid in liveRecyclerView. headerAdapter wraps it; it is not
   * the adapter returned to the base class.
   */
  private RecyclerAdapter<QPhoto> feedAdapter;
  /**
   * Created in onCreateView and shared with liveCardAdapter, HomeFollowLiveAutoPlayPresenter and
   * getBindContexts.
   */
  private FollowLiveHolder liveState;
  private HomeFollowLiveCardAdapter liveCardAdapter;
  private RecyclerView.ItemDecoration itemDecoration;
  private boolean needRefresh = false;
  /**
   * Read by the grid decoration in createLayoutManager, which reports 0 headers while this field
   * is still null.
   */
  HeaderFooterAdapter headerAdapter;

  /**
   * Holds AppPreferences.isDisableCoverShowLog(). The reporter below is constructed with the
   * negated value.
   */
  private final boolean liveEnabled;
  private final CoverShowReporter viewLogger;

  /**
   * Starts at construction time. The first badge-driven refresh in onPageShow therefore also waits
   * a full interval, counted from when the fragment was created.
   */
  private long lastRefreshTime = SystemClock.elapsedRealtime();

  public HomeFollowLiveFragment() {
    liveEnabled = AppPreferences.isDisableCoverShowLog();
    viewLogger = new CoverShowReporter(!liveEnabled);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // liveState must be built before createModelAdapter and onCreatePresenter run, because both of
    // them read it.
    liveState = new FollowLiveHolder();
    liveState.liveHelper = new PlayerManager((GifshowActivity) getActivity());
    liveState.liveHelper.player.unmute();
    liveState.liveController = ImplRegistry.getInstance(LivePlugin.class)
        .createLiveController(liveState.liveHelper);
    liveState.positionTracker = new TabStateHolder(liveState.liveHelper);
    // The two subjects are copied only when the parent is HomeFollowTabHostFragment. Under any
    // other parent they keep whatever FollowLiveHolder sets itself.
    if (getParentFragment() instanceof HomeFollowTabHostFragment) {
      HomeFollowTabHostFragment host = (HomeFollowTabHostFragment) getParentFragment();
      liveState.pageSelectSubject = host.resumeSubject;
      liveState.scrollTopSubject = host.scrolledToTopSubject;
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    // Assigned before the super call. createLayoutManager and createModelAdapter dereference
    // liveRecyclerView, so they must not run before this line.
    liveRecyclerView = (RecyclerView) view.findViewById(R.id.live_recycler_view);
    super.onViewCreated(view, savedInstanceState);
    // On a later view creation the same decoration object is reused. Removing it before adding it
    // keeps at most one copy on a RecyclerView that already holds it.
    if (itemDecoration != null) {
      recyclerView.removeItemDecoration(itemDecoration);
      recyclerView.addItemDecoration(itemDecoration);
    } else {
      int spacing = DimenUtils.dpToPx(16F);
      // Uses one column with 16dp spacing. The first adapter position gets a 12dp top offset, and
      // the left and right offsets are always forced to 16dp. At a density of 3 that is 48px on
      // each side and 36px above position 0.
      itemDecoration = new GridSpacingItemDecoration(1, spacing, spacing, spacing) {
        @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = DimenUtils.dpToPx(12F);
          }
          outRect.left = spacing;
          outRect.right = spacing;
        }
      };
      recyclerView.addItemDecoration(itemDecoration);
    }

    // The footer is inflated only inside HomeActivity. onLoadSuccess touches it under the same
    // check, so a null footer is never added.
    if (getActivity() instanceof HomeActivity) {
      footerView = UiUtils.inflateViewFromContext(getContext(), R.layout.profile_placeholder_footer);
    }
    showTipsHeaderIfNeeded();

    // Logged-out users get no automatic first load here.
    if (GifshowApplication.currentUser.isLogined()) {
      refresh();
    }
    getBindContexts();
  }

  @Override public final void onResume() {
    super.onResume();
    // Re-checks the notification permission on every resume. The header then reflects the current
    // permission after the user returns from the settings screen opened by the header's button.
    updateTipsHeaderVisibility();
  }

  private void showTipsHeaderIfNeeded() {
    String lastManufacturer = AppPreferences.getLastCloseNotifySettingsVersion();
    // The header is built only while the stored value differs from the current manufacturer.
    // CloseTipsClickListener stores that value when the user closes the header.
    if (!StringUtils.equals(lastManufacturer, GifshowApplication.manufacturer)) {
      if (tipsHeaderView == null) {
        tipsHeaderView =
            UiUtils.inflateViewFromContext(getContext(), R.layout.fragment_follow_notify_tips_header);
        View close = tipsHeaderView.findViewById(R.id.close);
        View settings = tipsHeaderView.findViewById(R.id.setting);
        close.setOnClickListener(new CloseTipsClickListener(this));
        // Opens the application details screen for the package named by
        // GifshowApplication.channel. That name is passed both as the data URI and as an extra.
        settings.setOnClickListener(v -> {
          Context context = v.getContext();
          try {
            Intent intentForSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri pkg = Uri.fromParts("package", GifshowApplication.channel, null);
            intentForSettings.setData(pkg);
            intentForSettings.putExtra("package", GifshowApplication.channel);
            context.startActivity(intentForSettings);
          } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
          }
        });
      }
      updateTipsHeaderVisibility();
    }
  }

  /**
   * The header is shown only while notifications are disabled and is removed once they are
   * enabled. The containsHeaderView check keeps the header from being added twice or removed when
   * it is absent.
   */
  private void updateTipsHeaderVisibility() {
    if (tipsHeaderView == null) return;
    boolean added = recyclerAdapter.containsHeaderView(tipsHeaderView);
    boolean hasEnabledPushNotifier = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    if (!hasEnabledPushNotifier) {
      if (!added) {
        recyclerAdapter.addHeaderView(tipsHeaderView);
      }
    } else {
      if (added) {
        recyclerAdapter.removeHeaderView(tipsHeaderView);
      }
    }
  }

  @Override public final int getLayoutId() {
    return R.layout.fragment_home_follow;
  }

  /**
   * Configures the grid for liveRecyclerView as a side effect, then returns a linear layout
   * manager for the base recyclerView. The grid decoration asks headerAdapter for the header
   * count, so that spacing accounts for the header rows.
   */
  @Override public final RecyclerView.LayoutManager createLayoutManager() {
    KwaiStaggeredGridLayoutManager layoutManager = new KwaiStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
    liveRecyclerView.setLayoutManager(layoutManager);
    int spacing = DimenUtils.dpToPx(16F);
    liveRecyclerView.addItemDecoration(new HeaderGridSpacingItemDecoration(2, spacing, spacing, spacing) {
      @Override public final int getHeaderCount() {
        return headerAdapter != null ? headerAdapter.getHeaderCount() : 0;
      }
    });
    return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
  }

  @Override public final RecyclerAdapter<QPhoto> createModelAdapter() {
    // Each grid item gets half the screen width minus 44dp. At 1080px wide and a density of 3:
    // 44dp is 132px, and (1080 - 132) / 2 = 474px per item.
    int totalPadding = UiUtils.dpToPx(GifshowApplication.getAppContext(), 44f);
    int itemWidth = (UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - totalPadding) / 2;
    LiveStreamListAdapter.LiveStreamConfig config = new LiveStreamListAdapter.LiveStreamConfig();
    config.enableCover = false;
    config.enableBadge = false;
    config.enableTag = true;
    LiveStreamListAdapter adapter = new LiveStreamListAdapter(itemWidth, config);

    // Reacts only to onChanged, which the notifyDataSetChanged in onLoadSuccess fires. Each
    // non-null item that has a user then starts syncing that user with this fragment's lifecycle.
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public final void onChanged() {
        super.onChanged();
        for (int i = 0; i < adapter.getItemCount(); i++) {
          if (adapter.getItem(i) != null && ((QPhoto) adapter.getItem(i)).getUser() != null) {
            ((QPhoto) adapter.getItem(i))
                .getUser()
                .startSyncWithFragment(lifecycle());
          }
        }
      }
    });
    feedAdapter = adapter;
    // The grid adapter is wrapped with the home_follow_live_header view and attached directly to
    // liveRecyclerView. Only liveCardAdapter goes back to the base class.
    headerAdapter = new HeaderFooterAdapter(feedAdapter);
    headerAdapter.onAttachedToRecyclerView(liveRecyclerView);

    FrameLayout frameLayout = new FrameLayout(getContext());
    View headerView = TouchUtils.inflateView(frameLayout, R.layout.home_follow_live_header);
    headerAdapter.addHeaderView(headerView);
    liveRecyclerView.setAdapter(headerAdapter);

    // getValue() (16) and viewLogger are handed to the card adapter, together with the shared
    // liveState.
    liveCardAdapter = new HomeFollowLiveCardAdapter(liveState, getValue(), viewLogger);
    liveCardAdapter.bindFragmentHost(this);
    return liveCardAdapter;
  }

  @Override public final RecyclerLoadListener createPageList() {
    // The empty view is inflated on the first request and cached. It replaces the default text and
    // icon with the no-followed-game ones.
    return new RefreshTipsHelper(this) {
      private View emptyTipView;

      @Override public final View getEmptyView() {
        if (emptyTipView == null) {
          emptyTipView = UiUtils.inflateView(refreshLayout, TipsType.EMPTY_FOLLOWED_GAME.mLayoutRes);
          ((TextView) emptyTipView.findViewById(R.id.description)).setText(R.string.no_followed_game_hint);
          ((ImageView) emptyTipView.findViewById(R.id.icon)).setImageResource(R.drawable.tips_empty_game);
        }
        return emptyTipView;
      }
    };
  }

  @Override public final PagedList<?, QPhoto> createDataSource() {
    // The launch monitor can be absent, so the fetch-start mark is only sent when it exists.
    LaunchMonitor launchMonitor = GifshowApplication.getLaunchMonitor();
    if (launchMonitor != null) {
      launchMonitor.onFeedFetchStart();
    }
    return new LiveStreamPageList();
  }

  @Override public final PresenterV2 onCreatePresenter() {
    PresenterV2 presenter = new PresenterV2();
    presenter.add(new PageListPresenter());
    presenter.add(new AdapterSyncPresenter());
    presenter.add(new RefreshPresenter(refreshHelper, this));
    // The auto-play presenter drives the live controller that onCreateView created and stored in
    // liveState.
    presenter.add(
        new HomeFollowLiveAutoPlayPresenter(liveState.liveController));
    return presenter;
  }

  @Override public final void onLoadError(boolean firstPage, Throwable error) {
    super.onLoadError(firstPage, error);
    // Error code 13 returns before needRefresh is touched. Any other failure on an empty first
    // page sets needRefresh so onRefreshIfNeeded retries. onLoadStart clears it.
    if (error instanceof KwaiException) {
      if (((KwaiException) error).mErrorCode == 13) {
        return;
      }
    }
    if (firstPage && getPageList().isEmpty()) {
      needRefresh = true;
    }
  }

  @Override
  public final void onLoadStart(boolean firstPage, boolean empty) {
    super.onLoadStart(firstPage, empty);
    needRefresh = false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      FollowUserHelper.FollowResult event) {
    // Refreshes after a successful follow only while the list is empty and pageHelper.visible is
    // false.
    if (!event.failed && event.following && getPageList().isEmpty() && !pageHelper.visible) {
      dataSource.refreshIfNeeded();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      com.velbeno.gifshow.events.FeedRefreshEvent event) {
    // Feed-refresh events can arrive while dataSource is still null, and the null check skips
    // them.
    if (dataSource != null) {
      dataSource.refreshIfNeeded();
    }
  }

  @Override public final int getValue() {
    return 16;
  }

  @Override
  public final void onPageShow() {
    super.onPageShow();
    // Refreshes only for a logged-in user with a NEW_UPDATE or NEW_LIVE_MESSAGE badge, and only
    // once the interval has passed. For example, with 30 seconds the limit is 30000ms: a last
    // refresh at 10000 and a show at 35000 give 25000, which is below the limit, so nothing
    // happens.
    if (GifshowApplication.currentUser.isLogined()) {
      NotifyManager manager = NotifyManager.getInstance();
      if (manager.hasBadge(NotifyType.NEW_UPDATE) || manager.hasBadge(
          NotifyType.NEW_LIVE_MESSAGE)) {
        long current = SystemClock.elapsedRealtime();
        if (current - lastRefreshTime >= AppPreferences.getFollowReservePosInSecond() * 1000L) {
          lastRefreshTime = current;
          recyclerView.scrollToPosition(0);
          refresh();
        }
      }
    }
    // Tells subscribers of tabSelectSubject that this tab is now showing. onPageHide emits false.
    liveState.tabSelectSubject.onNext(true);
  }

  @Override
  public final void onPageHide() {
    super.onPageHide();
    liveState.tabSelectSubject.onNext(false);
  }

  @Override public final boolean isListEmpty() {
    return super.isListEmpty();
  }

  @Override public final void onRefresh() {
    super.onRefresh();
    // Retries through the data source only when a failed load left needRefresh set.
    if (needRefresh) {
      dataSource.refreshIfNeeded();
    }
  }

  @Override public final void onLoadSuccess(boolean firstPage, boolean hasMore) {
    super.onLoadSuccess(firstPage, hasMore);
    // liveFeedEmpty false shows the live cards in recyclerView; true shows the grid in
    // liveRecyclerView. Only one list is visible at a time, and each gets a copy of the items.
    boolean isLive = !(((LiveStreamPageList) dataSource).liveFeedEmpty);
    if (isLive) {
      recyclerView.setVisibility(View.VISIBLE);
      // The tips header belongs to recyclerAdapter, so it is re-evaluated only when the card list
      // is the one shown.
      showTipsHeaderIfNeeded();
      liveRecyclerView.setVisibility(View.GONE);
      liveCardAdapter.setList(dataSource.copyItems());
      liveCardAdapter.notifyDataSetChanged();
    } else {
      recyclerView.setVisibility(View.GONE);
      liveRecyclerView.setVisibility(View.VISIBLE);
      feedAdapter.setList(dataSource.copyItems());
      feedAdapter.notifyDataSetChanged();
    }
    if (getActivity() instanceof HomeActivity) {
      // Reads feedAdapter's count even when the card branch ran, so the footer follows whatever
      // list feedAdapter last received.
      if (feedAdapter.getItemCount() == 0) {
        headerAdapter.removeFooterView(footerView);
      } else {
        headerAdapter.addFooterView(footerView);
      }
    }
  }

  @Override
  public final List<Object> getBindContexts() {
    List<Object> models = super.getBindContexts();
    models.add(liveState);
    return models;
  }

  @Override
  public final int getPageId() {
    return 30101;
  }

  @Override
  public final int getPageCategory() {
    return 1;
  }

  @Override public final String getPageName() {
    return "ks://home/following";
  }

  @Override public final String getPageTitle() {
    return super.getPageTitle();
  }
}
