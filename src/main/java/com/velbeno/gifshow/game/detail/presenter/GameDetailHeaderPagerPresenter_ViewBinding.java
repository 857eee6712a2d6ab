/*
 * A ButterKnife-style binder whose constructor looks up six required views by id and stores them
 * in the presenter's fields. Three of those views get debounced click listeners that call
 * onClickFullscreen, onClickSound and onStartPlayVideo. unbind clears the fields and listeners;
 * calling it a second time throws IllegalStateException. A missing view fails during construction,
 * and the description string is used in the error message.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.game.detail.view.GameDetailPageIndicator;

public class GameDetailHeaderPagerPresenter_ViewBinding implements Unbinder {
  private GameDetailHeaderPagerPresenter target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View fullscreenButton;
  private View soundButton;
  private View playButton;

  public GameDetailHeaderPagerPresenter_ViewBinding(final GameDetailHeaderPagerPresenter target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.game_detail_header_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.game_detail_fullscreen, "field 'mFullscreenView' and method 'onClickFullscreen'");
    target.mFullscreenView = Utils.castView(view, R.id.game_detail_fullscreen, "field 'mFullscreenView'", ImageView.class);
    fullscreenButton = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickFullscreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_detail_sound, "field 'mSoundView' and method 'onClickSound'");
    target.mSoundView = Utils.castView(view, R.id.game_detail_sound, "field 'mSoundView'", ImageView.class);
    soundButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickSound();
      }
    });
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.game_detail_pager_indicator, "field 'mPageIndicator'", GameDetailPageIndicator.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.game_detail_pager_container, "field 'mContainerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.game_video_play_bt, "field 'mVideoPlayBt' and method 'onStartPlayVideo'");
    target.mVideoPlayBt = Utils.castView(view, R.id.game_video_play_bt, "field 'mVideoPlayBt'", TextView.class);
    playButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onStartPlayVideo();
      }
    });
  }

  @Override
  public void unbind() {
    GameDetailHeaderPagerPresenter target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFullscreenView = null;
    target.mSoundView = null;
    target.mPageIndicator = null;
    target.mContainerView = null;
    target.mVideoPlayBt = null;

    // Dropping the listeners stops the views from holding on to the presenter after unbinding.
    fullscreenButton.setOnClickListener(null);
    fullscreenButton = null;
    soundButton.setOnClickListener(null);
    soundButton = null;
    playButton.setOnClickListener(null);
    playButton = null;
  }
}
