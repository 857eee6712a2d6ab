/*
 * Presenter for the game detail header, which shows a ViewPager of video pages plus at most one
 * horizontal image-strip page and moves one shared player container into whichever video page is
 * selected. onBind rebuilds the adapter, pages and indicator only when the first resource's first
 * CDN URL is non-empty and differs from the last one seen, then calls selectPage(0). selectPage
 * does the per-page work: cover, player source, surface, aspect ratio, analytics, indicator,
 * pageState and pageController. It reads coverView and pageViews, so onBind must create them
 * before any page is selected. The strip page reports visible items through reportVisibleItems,
 * which shares reportedPositions and lastPosition across the presenter.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeRecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.EventManager;
import com.velbeno.gifshow.game.detail.adapter.UrlAdapter;
import com.velbeno.gifshow.game.detail.fragment.state.PageState;
import com.velbeno.gifshow.game.detail.player.PlayRequest;
import com.velbeno.gifshow.game.detail.player.PlayView;
import com.velbeno.gifshow.game.detail.player.PlayerHolder;
import com.velbeno.gifshow.game.detail.player.PlayerListener;
import com.velbeno.gifshow.game.detail.player.VideoPlayer;
import com.velbeno.gifshow.game.detail.util.ResourceChecker;
import com.velbeno.gifshow.game.detail.view.GameDetailPageIndicator;
import com.velbeno.gifshow.gamelive.fragment.GameZonePackageFactory;
import com.velbeno.gifshow.gamelive.logger.GameLiveLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.recyclerview.SpaceItemDecoration;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDetailHeaderPagerPresenter extends BasePresenter {

  @BindView(R.id.game_detail_header_pager)
  ViewPager mViewPager;
  @BindView(R.id.game_detail_fullscreen)
  ImageView mFullscreenView;
  @BindView(R.id.game_detail_sound)
  ImageView mSoundView;
  @BindView(R.id.game_detail_pager_indicator)
  GameDetailPageIndicator mPageIndicator;
  @BindView(R.id.game_detail_pager_container)
  FrameLayout mContainerView;
  @BindView(R.id.game_video_play_bt)
  TextView mVideoPlayBt;

  PlayerHolder playerHolder;
  QGameInfo gameInfo;
  List<ViewGroup> pageViews; // 视频或轮播图View
  List<ViewGroup> headerViews;
  HeaderPagerAdapter pagerAdapter;
  PageState pageState;
  KwaiImageView coverView;
  Handler handler = new Handler();
  /**
   * Cleared by the first showFullscreen, so the fullscreen video controls are inflated and bound
   * at most once per presenter.
   */
  private boolean fullscreenVideoPending = true;
  private boolean fullscreenImagePending = true;

  /**
   * A subList view of mPlayResources from the first non-video resource to the end, set in the
   * adapter constructor; it feeds both the strip adapter and computeContentOverflow.
   */
  List<QGameUrl> visibleResources = new ArrayList<>();
  private List<Integer> reportedPositions = new ArrayList<>();
  /**
   * Stays -1 until the strip's onScrolled first sees a visible item; it is then fixed, so the
   * first-scroll report runs at most once per presenter.
   */
  private int lastPosition = -1;
  /**
   * Number of dot views added by the last initPageIndicator; the next call removes exactly that
   * many from the front.
   */
  private int dotCount;
  /**
   * Index within visibleResources, not within mPlayResources, of the last clicked strip image.
   */
  int selectedIndex;

  /**
   * -1 means nothing is selected, so the equality guard in selectPage never skips the first
   * selection.
   */
  int currentPosition = -1;
  /**
   * The strip page's frame, set by the adapter; selectPage compares against it to tell whether the
   * selected page is the strip.
   */
  FrameLayout currentPageLayout;
  /**
   * Starts empty, so any non-empty first URL counts as changed on the first bind.
   */
  private String currentUrl = "";

  @Override
  protected final void onCreate() {
    super.onCreate();

    // Forces a 16:9 header from the screen width; for example, 1080 px wide gives 1080 / 1.777… =
    // 607.5, truncated to 607.
    mContainerView.getLayoutParams().height =
        (int) (UiUtils.getScreenWidth(EventManager.getAppContext()) / (16f / 9));
    add(new GameDetailTimePresenter());
    headerViews = new ArrayList<>();
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // True only when the first CDN URL is non-empty and differs from currentUrl. An empty mCDNUrls
    // array yields "" and skips the rebuild. Binding "a" twice rebuilds only the first time.
    // get(0) runs unconditionally, so mPlayResources must have at least one entry.
    boolean urlChanged = !TextUtils.isEmpty(gameInfo.mPlayResources.get(0).
        mCDNUrls.length > 0 ? gameInfo.mPlayResources.get(0).mCDNUrls[0].mUrl : "")
        && !currentUrl.equals(gameInfo.mPlayResources.get(0).
        mCDNUrls.length > 0 ? gameInfo.mPlayResources.get(0).mCDNUrls[0].mUrl : "");
    if (urlChanged) {
      currentUrl = gameInfo.mPlayResources.get(0).mCDNUrls.length > 0
          ? gameInfo.mPlayResources.get(0).mCDNUrls[0].mUrl : "";
      // Created once and reused across rebinds; it sits in the player container as a cover until
      // the player reports state 3.
      if (coverView == null) {
        coverView = new KwaiImageView(getActivity());
        playerHolder.playerContainer.addView(coverView);
      }
      // The stored preference decides mute state; the sound icon is selected when muted.
      if (AppPreferences.isGameDetailVolumeOn()) {
        playerHolder.player.unmute();
        mSoundView.setSelected(false);
      } else {
        playerHolder.player.mute();
        mSoundView.setSelected(true);
      }
      // Must be a fresh list before the adapter is built, because the adapter constructor fills
      // pageViews.
      pageViews = new ArrayList<>();
      pagerAdapter = new HeaderPagerAdapter();
      mViewPager.setAdapter(pagerAdapter);

      mViewPager.setCurrentItem(0, false);
      // Reset after moving to item 0 so that selectPage(0) runs its full path even when 0 was
      // already the current position.
      currentPosition = -1;
      selectPage(0);
      // Rebuilds the dots and seek bar and sets mCurrentIndex back to 0, matching page 0 just
      // selected.
      initPageIndicator();
    }
  }

  @Override
  protected final void bindListeners() {

    playerHolder.playerContainer.setBackgroundColor(0xFF080808);
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public final void onPageSelected(int position) {
        // 切换item
        selectPage(position);
      }
    });

    playerHolder.fullscreenController.setListener(new HeaderFullscreenListener(this));
    playerHolder.player.addListener(new PlayerListener() {
      @Override
      public final void onStateChanged(final int state) {
        // Only state 3 hides the cover; other states leave it as it is.
        if (state == 3) {
          coverView.setVisibility(View.GONE);
        }
      }

      @Override
      public final void onCompletion() {
        // Shows the play button and rewinds, so the next tap on play starts from the beginning.
        mVideoPlayBt.setVisibility(View.VISIBLE);
        playerHolder.player.seekTo(0L);
      }
    });

    playerHolder.pageController.setListener(new HeaderPageListener(this));

  }

  /**
   * Counts come from mVideoUrls and mScreenShotUrl, not mPlayResources. With 2 videos and 3
   * screenshots there are 2 dots and a visible seek bar with the unselected thumb and a left
   * margin. With 0 videos and 1 screenshot there are no dots, and the seek bar is left untouched.
   */
  private void initPageIndicator() {

    int videoPageSize = CollectionUtils.isEmpty(gameInfo.mVideoUrls) ? 0 : gameInfo.mVideoUrls.size();
    int imagePageSize =
        CollectionUtils.isEmpty(gameInfo.mScreenShotUrl) ? 0 : gameInfo.mScreenShotUrl.size();

    GameDetailPageIndicator indicator = mPageIndicator;
    // Relies on the dots being the first children. On the first call dotCount is 0, so nothing is
    // removed.
    indicator.removeViews(0, dotCount);
    dotCount = videoPageSize;
    indicator.mCurrentIndex = 0;
    for (int i = 0; i < videoPageSize; i++) {
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(indicator.mDotSize, indicator.mDotSize);
      if (i != 0) {
        params.setMargins(indicator.mDotMargin, 0, 0, 0);
      }
      View dotView = new View(indicator.getContext());
      dotView.setBackgroundResource(indicator.mDotBackground);
      indicator.addView(dotView, i, params);
    }
    if (imagePageSize > 0) {
      if (!(videoPageSize == 0 && imagePageSize == 1)) {
        indicator.mSeekBar = (SeekBar) indicator.findViewById(R.id.seek_bar);
        indicator.mSeekBar.setVisibility(View.VISIBLE);
        indicator.mSeekBar.setMax(100);
        // With no videos the strip is the first page, so the thumb starts in its selected look;
        // otherwise it starts unselected and gets a margin to sit apart from the dots.
        if (videoPageSize == 0) {
          indicator.mSeekBar.setThumb(indicator.mContext.getResources()
              .getDrawable(R.drawable.game_detail_pager_indicator_seekbar_thumb));
        } else {
          indicator.mSeekBar.setThumb(indicator.mContext.getResources()
              .getDrawable(R.drawable.game_detail_pager_indicator_seekbar_thumb_unselect));
          ((LinearLayout.LayoutParams) indicator.mSeekBar.getLayoutParams()).leftMargin =
              indicator.mDotMargin;
        }
        indicator.mSeekBar.setThumbOffset(0);
      }
    }
    // When there are no video dots, child 0 is whatever other child comes first in the indicator.
    View selectedView = indicator.getChildAt(0);
    selectedView.setScaleX(indicator.mSelectedScale);
    selectedView.setScaleY(indicator.mSelectedScale);
    selectedView.setSelected(true);

    for (int i = 0; i < videoPageSize; i++) {
      View indicatorView = mPageIndicator.getChildAt(i);
      indicatorView.setBackgroundResource(R.drawable.game_detail_pager_indicator_video);
    }
  }

  /**
   * Returns at once when the position is already current. Otherwise it configures the page as a
   * video or non-video page, logs a show event on every real selection, and logs a slide click
   * only when leaving an earlier page. Finally it pushes the position to the indicator, pageState
   * and pageController, in that order.
   */
  final void selectPage(int position) {
    int oldPos = currentPosition;
    if (currentPosition == position) {
      return;
    } else {
      currentPosition = position;
    }
    boolean isCurrentSupport = ResourceChecker.isVideo(gameInfo, currentPosition);
    if (isCurrentSupport) {
      mFullscreenView.setVisibility(View.VISIBLE);
      mSoundView.setVisibility(View.VISIBLE);
      final QGameUrl qGameUrl = gameInfo.mPlayResources.get(currentPosition);
      coverView.setVisibility(View.VISIBLE);
      // Prefers the resource's own cover URLs and falls back to the game's cover URL.
      if (qGameUrl.mCoverUrls.length > 0) {
        coverView.bindUrls(qGameUrl.mCoverUrls);
      } else {
        coverView.bindUrl(gameInfo.mCoverUrl);
      }
      String gameId = gameInfo.mGameId;
      // Assumes every video resource has at least one CDN URL.
      String videoUrl = qGameUrl.mCDNUrls[0].getUrl();
      ViewGroup pageView = pageViews.get(currentPosition);
      // move the shared player view into the selected page
      if (playerHolder.playerContainer.getParent() != null) {
        ((ViewGroup) playerHolder.playerContainer.getParent())
            .removeView(playerHolder.playerContainer);
      }
      // The detach above is required, because addView throws IllegalStateException if the view
      // still has a parent.
      pageView.addView(playerHolder.playerContainer, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Reset comes before setDataSource so that no state from the previous video carries over.
      playerHolder.player.reset();
      VideoPlayer player = playerHolder.player;
      player.setDataSource(new PlayRequest(new PlayRequest.Builder(gameId, videoUrl)));
      PlayView playView = playerHolder.playerContainer.getPlayView();
      // Reuses the page's existing surface texture only when it already exists and the player has
      // no surface; otherwise nothing is attached here.
      if (playView.getSurfaceTexture() != null && playerHolder.player.getSurface() == null) {
        playerHolder.player.setSurface(new Surface(playView.getSurfaceTexture()));
      }
      // Width over height, guarded against division by zero; for example, 1280×720 gives 1.777…. A
      // height of 0 leaves the previous ratio in place.
      if (qGameUrl.mHeight > 0) {
        playerHolder.playerContainer.setVideoAspectRatio((qGameUrl.mWidth * 1f) / (qGameUrl.mHeight * 1f));
      }
    } else {
      playerHolder.player.reset();
      mVideoPlayBt.setVisibility(View.GONE);
      // INVISIBLE keeps the fullscreen button's layout space, while GONE removes the sound
      // button's space.
      mFullscreenView.setVisibility(View.INVISIBLE);
      mSoundView.setVisibility(View.GONE);
    }
    QGameInfo info = gameInfo;
    ClientContent.GameZoneGamePackage gameZonePackage = GameZonePackageFactory.build(info);

    gameZonePackage.position = currentPosition;
    if (info.mPlayResources.size() > 0) {
      // coverType is 2 for a video resource and 1 otherwise; it is set only when currentPosition
      // indexes into mPlayResources, and otherwise the builder's value stays.
      if (info.mPlayResources.size() > currentPosition) {
        gameZonePackage.coverType =
            info.mPlayResources.get(currentPosition).mType == QGameInfo.ResourceType.VIDEO
                ? 2 : 1;
      }
    }

    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 40002;

    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.gameZoneGamePackage = gameZonePackage;

    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    showEvent.elementPackage = elementPackage;
    showEvent.contentPackage = contentPackage;

    EventManager.getLogger().logShowEvent(showEvent);

    // Strip items are reported on selection only when the page at this position is the strip
    // page.
    if (pageViews.get(position) == currentPageLayout) {
      reportVisibleItems((RecyclerView) currentPageLayout.getChildAt(0));
    }

    // Skipped after onBind resets currentPosition, so neither the initial selection nor a rebind
    // logs a slide.
    if (oldPos != -1) {
      QGameInfo info1 = gameInfo;
      ClientContent.GameZoneGamePackage gameZonePackage1 = GameZonePackageFactory.build(info1);

      gameZonePackage1.position = currentPosition;
      if (info1.mPlayResources.size() > 0) {
        if (info1.mPlayResources.size() > currentPosition) {
          gameZonePackage1.coverType =
              info1.mPlayResources.get(currentPosition).mType == QGameInfo.ResourceType.VIDEO ? 2
                  : 1;
        }
      }

      ClientEvent.ElementPackage elementPackage1 = new ClientEvent.ElementPackage();
      elementPackage1.action = 40029;
      elementPackage1.name = "game_banner_slide";

      ClientContent.ContentPackage contentPackage1 = new ClientContent.ContentPackage();
      contentPackage1.gameZoneGamePackage = gameZonePackage1;

      ClientLogger.logClickEvent(1, "", elementPackage1, contentPackage1);
    }

    mPageIndicator.setPageIndex(currentPosition);
    pageState.position = currentPosition;
    playerHolder.pageController.onPageSelected(currentPosition);
  }

  @OnClick(R.id.game_detail_fullscreen)
  void onClickFullscreen() {
    showFullscreen();
    GameLiveLogger.logButtonClick(gameInfo, "fullscreen", 40010);
  }

  /**
   * Both overlays are built lazily on the first call and bound with the currentPosition of that
   * moment. For example, opening fullscreen first at position 1 binds both at 1, and later calls
   * at position 0 do not rebind them.
   */
  final void showFullscreen() {
    if (fullscreenVideoPending) {
      GameDetailFullscreenVideoPresenter videoPresenter = new GameDetailFullscreenVideoPresenter();
      ViewGroup controlView =
          (ViewGroup) UiUtils.inflateView(playerHolder.fullscreenController.getContainer(), R.layout
              .container_game_detail_full_control, false);
      playerHolder.fullscreenController.getContainer().addView(controlView);
      videoPresenter.create(controlView);
      videoPresenter.bind(playerHolder, gameInfo, currentPosition);
      fullscreenVideoPending = false;
    }
    if (fullscreenImagePending) {
      GameDetailFullscreenImagePresenter imagePresenter =
          new GameDetailFullscreenImagePresenter();
      ViewGroup imageControlView =
          (ViewGroup) UiUtils.inflateView(playerHolder.fullscreenController.getContainer(), R.layout
              .container_game_detail_fullsreen_image, false);
      playerHolder.fullscreenController.getContainer().addView(imageControlView);
      imagePresenter.create(imageControlView);
      imagePresenter.bind(playerHolder, gameInfo, currentPosition);
      fullscreenImagePending = false;
    }
    playerHolder.fullscreenController.show(mViewPager);
  }

  @OnClick(R.id.game_video_play_bt)
  void onStartPlayVideo() {
    // When playing, it pauses, shows the play button with the play drawable and cancels any
    // pending hideVideoButtonTask so that it cannot hide the button just shown. When not playing,
    // it starts playback and hides the button.
    if (playerHolder.player.isPlaying()) {
      if (playerHolder.player.isPlaying()) {
        playerHolder.player.pause();
        mVideoPlayBt.setVisibility(View.VISIBLE);
        mVideoPlayBt.setBackgroundResource(R.drawable.general_btn_video_play);
        handler.removeCallbacks(hideVideoButtonTask);
      }
      GameLiveLogger.logVideoPause(gameInfo, false);
    } else {
      playerHolder.player.start();
      mVideoPlayBt.setVisibility(View.GONE);
      GameLiveLogger.logVideoPlay(gameInfo, false);
    }
  }

  Runnable hideVideoButtonTask = new Runnable() {
    @Override
    public final void run() {
      mVideoPlayBt.setVisibility(View.GONE);
    }
  };

  @OnClick(R.id.game_detail_sound)
  void onClickSound() {
    // The stored preference, not the icon state, decides the direction of the toggle; the player,
    // icon, log and preference are then all flipped together.
    if (!AppPreferences.isGameDetailVolumeOn()) {
      mSoundView.setSelected(false);
      playerHolder.player.unmute();
      GameLiveLogger.logSoundSwitch(gameInfo, false, true);
      AppPreferences.setGameDetailVolumeOn(true);
    } else {
      playerHolder.player.mute();
      mSoundView.setSelected(true);
      GameLiveLogger.logSoundSwitch(gameInfo, false, false);
      AppPreferences.setGameDetailVolumeOn(false);
    }
  }

  /**
   * The constructor walks mPlayResources in order and gives each video resource its own page. The
   * first non-video resource ends the walk, and every resource from it to the end goes into one
   * strip page. For example, [video, video, image, video] gives three pages: two video pages and a
   * strip holding [image, video].
   */
  final class HeaderPagerAdapter extends android.support.v4.view.PagerAdapter {

    HeaderPagerAdapter() {
      for (int i = 0; i < gameInfo.mPlayResources.size(); i++) {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (ResourceChecker.isVideo(gameInfo, i)) {
          frameLayout.setOnClickListener(new HeaderPageClickListener(this));
          pageViews.add(frameLayout);
          continue;
        } else {
          visibleResources = gameInfo.mPlayResources.subList(i, gameInfo.mPlayResources.size());
          RecyclerView recyclerView = new SafeRecyclerView(getContext());
          recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
              .HORIZONTAL, false));

          recyclerView.addItemDecoration(
              new SpaceItemDecoration(0, 0, DimenUtils.dpToPx(1f)));

          // Computed once, before the listener exists, so the progress math uses the overflow at
          // build time.
          final float overflow = computeContentOverflow();
          recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates horizontal scroll for this strip only, starting from 0.
            int scrolledDistance = 0;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);
              scrolledDistance += dx;

              // Capped at 1, and an overflow of 0 counts as fully scrolled. For example, an
              // overflow of 500 and a scroll of 250 give 0.5, so the seek bar shows 50.
              float progress = overflow == 0f ? 1f : scrolledDistance / overflow * 1f;
              if (progress > 1f) {
                progress = 1f;
              }
              GameDetailPageIndicator indicator = mPageIndicator;
              if (indicator.mSeekBar != null) {
                indicator.mSeekBar.setProgress((int) (100f * progress));
              }
              LinearLayoutManager layoutManager =
                  (LinearLayoutManager) recyclerView.getLayoutManager();
              int visible = layoutManager.findLastVisibleItemPosition();
              // lastPosition belongs to the presenter, so this first-scroll branch fires once per
              // presenter, not once per strip.
              if (lastPosition == -1) {
                lastPosition = visible;
                // 没有视频的情况下，首次显示才进行上报（否则是滚动上报）
                if (gameInfo.mVideoUrls == null || gameInfo.mVideoUrls.size() == 0) {
                  reportVisibleItems(recyclerView);
                }
              }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);
              // Reports once scrolling settles; reportedPositions keeps positions already logged
              // from being logged again.
              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems(recyclerView);
              }
            }
          });

          UrlAdapter adapter =
              new UrlAdapter(visibleResources, new UrlAdapter.OnUrlClickListener() {
                @Override
                public final void onUrlClick(int position) {
                  selectedIndex = position;
                  playerHolder.pageController.onImageClicked(position);
                }
              });

          recyclerView.setAdapter(adapter);

          frameLayout.addView(recyclerView, layoutParams);
          // The strip page is always the last page built, because the loop breaks right after it.
          currentPageLayout = frameLayout;
          pageViews.add(frameLayout);
          frameLayout.setOnClickListener(new HeaderPageClickListener(this));
          break;
        }
      }
    }

    /**
     * Sums each item's width scaled to a 202 dp height, including 1 dp of spacing, as (width +
     * 1dp) × 202dp / height, then subtracts the display width and clamps at 0. If 1 dp is 3 px and
     * 202 dp is 606 px, a 400×200 item adds 403 × 606 / 200 = 1221.09. Items with height 0 add
     * nothing.
     */
    private float computeContentOverflow() {
      float total = 0;
      for (QGameUrl url : visibleResources) {
        if (url.mHeight > 0) {
          total += (url.mWidth + DimenUtils.dpToPx(1f)) * DimenUtils.dpToPx(202f) * 1f
              / url.mHeight;
        }
      }

      float diff = total - UiUtils.getDisplayWidth(getContext());
      return diff > 0 ? diff : 0;
    }

    @Override
    public final int getCount() {
      return pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
      return view == o;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Only detaches the page; pageViews still holds it, so instantiateItem can attach it again.
      container.removeView((View) object);
    }

    /**
     * The pages are prebuilt; this attaches the one at the given position and returns the view
     * itself as its key, which the identity check in isViewFromObject relies on.
     */
    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
      container.addView(pageViews.get(position));
      return pageViews.get(position);
    }

    @Override
    public final int getItemPosition(Object object) {
      // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the ViewPager treats every
      // page as removed and instantiates them again.
      return -2;
    }
  }

  /**
   * Logs a show event for each strip position from findFirstVisibleItemPosition() through findLastVisibleItemPosition() inclusive, with coverType
   * always 1. reportedPositions keeps a position from being logged twice, and nothing here clears
   * it.
   */
  private void reportVisibleItems(RecyclerView recyclerView) {

    LinearLayoutManager manager =
        (LinearLayoutManager) recyclerView.getLayoutManager();
    int last = manager.findLastVisibleItemPosition();
    for (int i = manager.findFirstVisibleItemPosition(); i <= last;
         i++) {
      if (!reportedPositions.contains(i)) {
        reportedPositions.add(i);
        int coverType = 1;
        ClientContent.GameZoneGamePackage gameZonePackage = GameZonePackageFactory.build(gameInfo);

        // This is the item's index within the strip, while selectPage logs a pager page index in
        // the same field.
        gameZonePackage.position = i;
        gameZonePackage.coverType = coverType;

        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30356;

        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGamePackage = gameZonePackage;

        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.elementPackage = elementPackage;
        showEvent.contentPackage = contentPackage;

        EventManager.getLogger().logShowEvent(showEvent);
      }
    }
  }
}
