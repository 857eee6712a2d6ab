/*
 * Controls a feed item's title visibility from player events and from visibilitySubject, and
 * passes photo updates to FeedTitlePhotoConsumer while bound. Both paths end in setTitleVisible,
 * so the latest event or emission decides whether the title shows. The listener is installed in
 * the constructor, and the subscriptions in onBind join the presenter's disposables.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.util.DimenUtils;

import io.reactivex.subjects.Subject;

/**
 * Shows the title after a stop, seek or handle change and hides it when a player starts preparing.
 * visibilitySubject can also set it.
 */
public class FeedTitlePresenter extends PresenterV2 {

  @BindView(R.id.title)
  TextView mTitleView;

  Subject<QPhoto> photoSubject;
  Subject<Boolean> visibilitySubject;
  Drawable titleBackground;
  /**
   * 18 dp converted once to pixels when the class is initialized; LARGE_OFFSET does the same for
   * 54 dp.
   */
  public static final int SMALL_OFFSET = DimenUtils.dpToPx(18.0f);
  public static final int LARGE_OFFSET = DimenUtils.dpToPx(54.0f);


  public FeedTitlePresenter(PlayerManager playerContext) {
    playerContext.player.setListener(new PlayerEventAdapter() {
      @Override
      public void onPlayerReset(PlayerCore.PlayHandle handle) {
        setTitleVisible(true);
      }

      @Override
      public void onStop() {
        setTitleVisible(true);
      }

      @Override
      public void onSeek(int seekTime) {
        setTitleVisible(true);
      }

      @Override
      public void onPreparing() {
        setTitleVisible(false);
      }
    });
  }

  @Override
  protected void onBind() {
    addDisposable(visibilitySubject.subscribe(this::setTitleVisible));
    addDisposable(photoSubject.subscribe(new FeedTitlePhotoConsumer(this)));
  }

  final void setTitleVisible(boolean visible) {
    mTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
