/*
 * Shows a game's info page through one PresenterV2 group built over the inflated layout. onCreate
 * reads the game info from the arguments and, when fetch_game_info is set, starts a fetch whose
 * success or error consumer calls bindGameInfo. onViewCreated binds at once only when no fetch is
 * pending. The player manager and Config handed to presenters are built on the first bind and
 * reused afterwards. onPause and onResume act on the back presenter's flags and player, and
 * onDestroy cancels the fetch and destroys the presenters.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.game.detail.presenter.GameDetailBackPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailMediaPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailVideoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDeveloperNoticePresenter;
import com.velbeno.gifshow.game.detail.presenter.GameInfoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameResourceViewPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewPlayStatsPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameSummaryPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameUpdateInfoPresenter;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.retrofit.function.ResponseMapper;

import org.parceler.Parcels;

import io.reactivex.disposables.Disposable;

public class GameInfoFragment extends BaseRecyclerFragment {

  private static final String PARCELS_GAME_INFO = "PARCELS_GAME_INFO";
  private static final String PARAM_FETCH_API = "fetch_game_info";
  QGameInfo gameInfo;
  private Config params;
  private PresenterV2 presenter3;
  private PlayerManager detailAdapter;
  /**
   * The GameDetailBackPresenter of the current presenter group; the lifecycle callbacks read its
   * player context and flags.
   */
  private GameDetailBackPresenter mediaPresenter;

  private Disposable fetchDisposable;

  /**
   * Emits true on each onPageShow and reaches presenters through Config.visibleSubject. As a
   * PublishSubject it delivers only values emitted after a presenter subscribes.
   */
  private io.reactivex.subjects.Subject<Boolean> visibleSubject = io.reactivex.subjects.PublishSubject.create();

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle p = getArguments();
    if (p != null) {
      gameInfo = Parcels.unwrap(p.getParcelable(PARCELS_GAME_INFO));
      // The fetch uses the game id from the unwrapped argument, so PARCELS_GAME_INFO must hold a
      // game info whenever this flag is set.
      if (p.getBoolean(PARAM_FETCH_API)) {
        fetchDisposable =
            GameLiveServices.liveService()
                .fetchGameInfo(gameInfo.mGameId)
                .map(new ResponseMapper<>())
                .subscribe(new GameInfoLoadConsumer(this), new GameInfoErrorConsumer(this));
      }
    }
  }

  @Override
  public View onCreateView(
      @android.support.annotation.NonNull LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_game_info, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A recreated view gets a fresh presenter group, and the old group is destroyed first so it
    // stops acting on the previous view.
    if (presenter3 != null) {
      presenter3.destroy();
    }
    presenter3 = new PresenterV2();
    presenter3.add(new GameSummaryPresenter());
    presenter3.add(new GameDetailMediaPresenter());
    mediaPresenter = new GameDetailBackPresenter();
    presenter3.add(mediaPresenter);
    presenter3.add(new GameDetailVideoPresenter());
    presenter3.add(new GameReviewPlayStatsPresenter());
    presenter3.add(new GameResourceViewPresenter());
    presenter3.add(new GameDeveloperNoticePresenter());
    presenter3.add(new GameInfoPresenter());
    presenter3.add(new GameUpdateInfoPresenter());
    // create only attaches the views; data arrives through bindGameInfo, here when no fetch is pending.
    presenter3.create(view);
    // isDisposed also turns true once the fetch subscription has ended, and in that case the
    // current gameInfo is bound here.
    if (gameInfo != null && (fetchDisposable == null || fetchDisposable.isDisposed())) {
      bindGameInfo(gameInfo);
    }
  }

  public void bindGameInfo(QGameInfo info) {
    gameInfo = info;
    // detailAdapter marks the first bind: the player manager and Config are built once, so a later
    // bind from the fetch reuses the same objects. presenter3 must already exist, so this only
    // works after onViewCreated.
    if (detailAdapter == null) {
      detailAdapter = new PlayerManager((GifshowActivity) getActivity());
      params = new Config();
      params.adapter = new EventDispatcher();
      params.visibleSubject = visibleSubject;
    }
    presenter3.bind(gameInfo, detailAdapter, params);
  }

  @Override
  public boolean isPageEnabled() {
    return false;
  }

  @Override
  public int getPageId() {
    return 30140;
  }

  @Override
  public int getPageCategory() {
    return 1;
  }

  @Override
  public String getPageTitle() {
    return "gameId=" + gameInfo.mGameId;
  }

  @Override
  public void onPageShow() {
    super.onPageShow();
    visibleSubject.onNext(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    GameDetailBackPresenter presenter = mediaPresenter;
    presenter.isInBackground = true;
    // Only pause playback that was resumed by this fragment.
    if (presenter.playerContext != null
        && presenter.playerContext.viewManager.isAttached()
        && presenter.resumedByFragment) {
      // Clearing resumedByFragment means this block runs at most once for each onResume that set
      // it.
      presenter.resumedByFragment = false;
      presenter.playerContext.player.start();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    GameDetailBackPresenter presenter = mediaPresenter;
    presenter.isInBackground = false;
    // The player is touched only when its view is attached and its state is 3 or 1.
    // resumedByFragment records that this happened, for onPause to check.
    if (presenter.playerContext != null
        && presenter.playerContext.viewManager.isAttached()
        && (presenter.playerContext.player.getPlayerState() == 3
            || presenter.playerContext.player.getPlayerState() == 1)) {
      presenter.resumedByFragment = true;
      presenter.playerContext.player.pause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (fetchDisposable != null) {
      // Cancelling the pending fetch keeps its consumers from calling bindGameInfo after the
      // fragment is destroyed.
      fetchDisposable.dispose();
    }
    GameDetailBackPresenter presenter = mediaPresenter;
    if (presenter.playerContext != null) {
      presenter.playerContext.player.mute();
    }
    presenter3.destroy();
  }

  /**
   * Values bound alongside the game info. mode keeps its default of 0 in this class.
   */
  public static class Config {
    public int mode;
    public EventDispatcher adapter;
    public io.reactivex.subjects.Subject<Boolean> visibleSubject;
  }
}
