/*
 * Shows a video debug info line on the photo detail page. onCreate reveals the text view only when
 * the debug setting asks for it and starts a 200 ms ticker on the main thread, whose ticks go to
 * DebugInfoRefreshConsumer; onDestroy stops it. onBind keeps the detail page's player only for
 * video photos.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.debug.DebugSettings;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.PhotoDetailLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DebugInfoPresenter extends PresenterV2 {
  @BindView(R.id.video_info)
  TextView mVideoDebugInfoText;

  QPhoto photo;

  com.velbeno.gifshow.detail.param.PhotoDetailParam detailParam;

  Holder<PhotoDetailLogger> photoDetailLogger;

  com.velbeno.plugin.media.player.VideoPlayer mediaPlayer;

  String debugInfo = "";
  private Disposable debugInfoDisposable;

  @Override
  protected final void onCreate() {
    super.onCreate();
    if (DebugSettings.shouldShowVideoDebugInfo()) {
      mVideoDebugInfoText.setVisibility(View.VISIBLE);
    }
    // The ticker fires five times a second whether or not the text is visible, until onDestroy
    // disposes it.
    debugInfoDisposable = Observable.interval(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new DebugInfoRefreshConsumer(this)).subscribe();
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    if (debugInfoDisposable != null) {
      debugInfoDisposable.dispose();
    }
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // For other photo types mediaPlayer keeps its earlier value, which is null until a video has
    // been bound.
    if (photo.getType() == PhotoType.VIDEO.toInt()) {
      mediaPlayer = detailParam.player;
    }
  }
}
