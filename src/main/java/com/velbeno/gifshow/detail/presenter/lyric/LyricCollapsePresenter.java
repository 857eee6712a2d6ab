/*
 * Shows a lyric view over photos where isKtvSong is true, placed at a fraction of the video
 * height. onCreate registers with the default EventBus and onDestroy unregisters, so each instance
 * must go through both. onBind sets the lyric view's top margin, configures the view, and starts
 * subscriptions held in the Disposable fields, each replacing the one before it. onDestroy
 * disposes those subscriptions. Scale-help visibility events switch the lyric view between fully
 * opaque and transparent.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.music.Lyrics;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.lrc.LyricsView;
import com.velbeno.utility.FontUtils;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LyricCollapsePresenter
  extends PresenterV2
{
  Set<RecyclerView.OnScrollListener> scrollListeners;
  io.reactivex.subjects.Subject<Boolean> visibilitySubject;
  io.reactivex.Observable<Lyrics> lyricsEvents;
  @BindView(2131493625)
  LyricsView mLyricView;
  @BindView(2131493806)
  View mPlayController;
  QPhoto photo;
  io.reactivex.Observable<Integer> positionEvents;
  private io.reactivex.disposables.Disposable positionSubscription;
  private io.reactivex.disposables.Disposable showSubscription;
  Holder<Boolean> slidePlayEnabled;
  private io.reactivex.disposables.Disposable stateSubscription;
  io.reactivex.Observable<VisibleChangeEvent> detailStateEvents;

  private io.reactivex.disposables.Disposable fontSubscription;

  io.reactivex.Observable<PlayProgressEvent> detailEvents;
  int lineCount = 0;

  @Override
  protected final void onCreate()
  {
    super.onCreate();
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  @Override
  public final void onBind()
  {
    if (this.photo.isKtvSong())
    {
      // Height the video would take at full screen width. For example, screen width 1080 and ratio
      // 0.5625 give 1920.
      float realHeight = DimenUtils.getScreenWidth() / this.photo.getDetailRealAspectRatio();
      float visibleHeight = Math.min(realHeight, DimenUtils.getScreenHeight());
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.mLyricView.getLayoutParams();
      // Lyrics sit at 70% of the visible video height
      layoutParams.topMargin = ((int)(0.7F * visibleHeight));
      // When the video is taller than the screen, visibleHeight is clamped and the margin moves up
      // by a further 40 dp. For example, realHeight 2400 on a 2000 px screen gives 0.7 × 2000 =
      // 1400 px, minus 40 dp.
      if (realHeight != visibleHeight) {
        layoutParams.topMargin -= DimenUtils.dpToPx(40.0F);
      }
      this.mLyricView.setLayoutParams(layoutParams);
      // Position updates are subscribed only when the video overflows the screen height, the same
      // case as the margin reduction above.
      if (realHeight > DimenUtils.getScreenHeight()) {
        this.positionSubscription = DisposableHelper.disposeAndThen(this.positionSubscription, new CollapsePositionSubscribeFunction(this));
      }
      this.mLyricView.setVisibility(View.VISIBLE);
      this.mLyricView.setFont(FontUtils.getTypeface());
      this.mLyricView.setHighlightSameTimeLine(true);
      this.mLyricView.setTouchable(false);
      // With slide play on, the view starts transparent, and the visibility event handler sets
      // alpha back to 1.
      if (this.slidePlayEnabled.get().booleanValue()) {
        this.mLyricView.setAlpha(0.0F);
      }
      this.showSubscription = DisposableHelper.disposeAndThen(this.showSubscription, new CollapseShowSubscribeFunction(this));
      this.fontSubscription = DisposableHelper.disposeAndThen(this.fontSubscription, new CollapseFontSubscribeFunction(this));
      this.stateSubscription = DisposableHelper.disposeAndThen(this.stateSubscription, new CollapseStateSubscribeFunction(this));
    }
  }

  @Override
  protected final void onDestroy()
  {
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    if (this.photo.isKtv())
    {
      DisposableHelper.dispose(this.showSubscription);
      DisposableHelper.dispose(this.fontSubscription);
      DisposableHelper.dispose(this.positionSubscription);
      DisposableHelper.dispose(this.stateSubscription);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ScaleHelpPresenter.VisibilityEvent event)
  {
    if (this.photo.isKtv()) {
      if (event.visible) {
        this.mLyricView.setAlpha(1.0F);
      } else {
        this.mLyricView.setAlpha(0.0F);
      }
    }
  }
}
