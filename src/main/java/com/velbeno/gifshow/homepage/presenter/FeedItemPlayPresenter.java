/*
 * Shows a play icon on a feed item. When the icon or the cover is tapped, it moves the shared
 * player view into this item and emits the photo on playSubject. The player listener set in the
 * constructor hides the icon on a new data source when the tab state matches position and
 * lastPosition, and shows it otherwise. onBind subscribes consumers that are given this presenter
 * to the page and resume subjects, then shows the icon.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.PhotoLogHelper;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;

import io.reactivex.subjects.Subject;

public class FeedItemPlayPresenter extends PresenterV2 {
  int position;
  int lastPosition = -1;
  QPhoto photo;
  final TabState feedHelper;
  private final PlayerManager playerEvents;
  @BindView(R.id.play_ui_container)
  FrameLayout mPlayUIContainer;
  @BindView(R.id.player_container)
  FrameLayout mPlayerContainer;
  @BindView(R.id.play)
  ImageView mPlayIcon;
  Holder<ViewGroup> playViewProvider;
  Subject<Integer> pageSubject;
  Subject<QPhoto> resumeSubject;
  Subject<QPhoto> playSubject;
  PagedList<?, QPhoto> photoPageList;

  public FeedItemPlayPresenter(PlayerManager playerEvents, TabState feedHelper) {
    this.playerEvents = playerEvents;
    this.feedHelper = feedHelper;
    playerEvents.player.setListener(new PlayerEventAdapter() {
      @Override
      public void onDataSourceSet(PlayerParams params) {
        if (feedHelper.matches(position, lastPosition)) {
          mPlayIcon.setVisibility(View.GONE);
        } else {
          showPlayIcon();
        }
      }
    });
    playerEvents.viewManager.releaseCallbacks.add(new PlayerViewDetachListener(this));
  }

  final void showPlayIcon() {
    if (mPlayIcon.getVisibility() != View.VISIBLE) {
      this.mPlayIcon.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.play, R.id.player_cover})
  void onPlayIconClick() {
    startPlayback();
    if (mPlayIcon.getVisibility() == View.VISIBLE) {
      mPlayIcon.setVisibility(View.GONE);
    }
    PhotoLogHelper.logPhotoStatus(photo, true);
  }

  @Override
  protected final void onBind() {
    addDisposable(this.pageSubject.subscribe(new PlayIndexConsumer(this)));
    addDisposable(this.resumeSubject.subscribe(new PhotoUpdateConsumer(this)));
    showPlayIcon();
  }

  final void startPlayback() {
    // Steps run in a fixed order. The view manager's current attachment is released, and the
    // provided view is added to the UI container. The pending index is then set to lastPosition
    // and the player view attached to mPlayerContainer. Only after that is the photo emitted.
    this.playerEvents.viewManager.release();
    mPlayUIContainer.addView(this.playViewProvider.get());
    this.feedHelper.setPendingIndex(this.lastPosition);
    this.playerEvents.viewManager.attachTo(mPlayerContainer, -1);
    this.playSubject.onNext(this.photo);
  }
}
