/*
 * Drives a feed item's play/pause icon and the mobile network tip. Player events switch the icon
 * between play and pause drawables and show or hide it. A tap pauses, resumes or restarts playback
 * depending on the player's state. Restarting first checks whether to show the mobile data tip,
 * then whether any network exists, before giving the player a new data source. While bound,
 * playStateSubject sets icon visibility directly and photoSubject feeds FeedPlayPauseConsumer.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.PhotoLogHelper;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.subjects.Subject;

public class FeedPlayPausePresenter extends PresenterV2 {

  @BindView(R.id.play)
  ImageView mPlayIcon;

  @BindView(R.id.network_tip)
  ViewStub mNetworkTipView;

  Subject<Boolean> playStateSubject;
  Subject<QPhoto> photoSubject;
  QPhoto photo;
  PagedList<?, QPhoto> photoFetcher;
  /**
   * Read by showMobileNetworkTip; when true, no tip is shown and a restart goes ahead on mobile
   * data.
   */
  boolean networkTipDismissed;
  /**
   * Holds the inflated tip so the ViewStub is inflated once, since a ViewStub cannot be inflated a
   * second time.
   */
  View networkTipView;

  private final PlayerManager playerContext;

  public FeedPlayPausePresenter(PlayerManager playerManager) {
    this.playerContext = playerManager;
    this.playerContext.player.setListener(new PlayerEventAdapter() {
      @Override
      public void onDataSourceSet(PlayerParams params) {
        // The tip exists only after showMobileNetworkTip has inflated it, so null means it was
        // never shown.
        if (networkTipView != null) {
          networkTipView.setVisibility(View.GONE);
        }
        mPlayIcon.setImageResource(R.drawable.video_btn_list_play);
      }

      @Override
      public void onStart() {
        mPlayIcon.setImageResource(R.drawable.video_btn_list_pause);
      }

      @Override
      public void onPause() {
        mPlayIcon.setImageResource(R.drawable.video_btn_list_play);
      }

      @Override
      public void onStop() {
        mPlayIcon.setImageResource(R.drawable.video_btn_list_play);
        // Only onStop forces the icon visible; the other callbacks change only its drawable, and
        // reset hides it.
        setPlayIconVisible(true);
      }

      @Override
      public void onSeek(int seekTime) {
        mPlayIcon.setImageResource(R.drawable.video_btn_list_play);
      }

      @Override
      public void onPlayerReset(PlayerCore.PlayHandle handle) {
        mPlayIcon.setImageResource(R.drawable.video_btn_list_play);
        setPlayIconVisible(false);
      }
    });
  }

  @Override
  protected void onBind() {
    addDisposable(playStateSubject.subscribe(this::setPlayIconVisible));
    addDisposable(photoSubject.subscribe(new FeedPlayPauseConsumer(this)));
    // Each bind starts from a visible play drawable, whatever the previous photo left behind.
    mPlayIcon.setVisibility(View.VISIBLE);
    mPlayIcon.setImageResource(R.drawable.video_btn_list_play);
  }

  @OnClick(R.id.play)
  void onPlayIconClick() {
    // Checked in order: a playing player pauses; states 6 and 8 need a fresh data source; any
    // other state resumes with start.
    if (playerContext.player.isPlaying()) {
      playerContext.player.pause();
      PhotoLogHelper.logPhotoStatus(photo, false);
    } else if (playerContext.player.getPlayerState() == 6
      || playerContext.player.getPlayerState() == 8) {
      // in these states playback has to be started anew
      if (!showMobileNetworkTip()) {
        // Reached only when no tip was shown; while the tip is up, playback waits for the tip's
        // own continue button.
        playWithNetworkCheck();
        PhotoLogHelper.logPhotoStatus(photo, true);
      }
    } else {
      playerContext.player.start();
      PhotoLogHelper.logPhotoStatus(photo, true);
    }
  }

  final void setPlayIconVisible(boolean visible) {
    mPlayIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  final void playWithNetworkCheck() {
    // A photo for which createParams returns null does nothing here, and the icon keeps its state.
    if (playerContext.photoSource.createParams(photo) == null) {
      return;
    }
    // Without a connection the user gets a toast and the icon stays visible for another try.
    if (!NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
      ToastUtil.alert(DimenUtils.getString(R.string.network_unavailable));
    } else {
      // createParams is called a second time for the source actually set, and the icon is hidden
      // as the new source starts.
      playerContext.viewManager.setDataSource(playerContext.photoSource.createParams(photo));
      setPlayIconVisible(false);
    }
  }

  final boolean showMobileNetworkTip() {
    if (!networkTipDismissed && NetworkUtil.isMobileConnected(GifshowApplication.getAppContext())
    ) {
      if (networkTipView == null) {
        networkTipView = mNetworkTipView.inflate();
        // The continue button's listener is attached once, together with the single inflate.
        networkTipView.findViewById(R.id.feed_continue_play).setOnClickListener(new FeedPlayPauseClickListener(this));
      }
      mPlayIcon.setVisibility(View.GONE);
      networkTipView.setVisibility(View.VISIBLE);
      // true tells onPlayIconClick to hold off playback; the play icon stays hidden while the tip
      // shows.
      return true;
    }
    return false;
  }
}
