/*
 * Tracks whether the detail TextureView currently holds a rendered frame. frameReady turns true on
 * each surface update and false when the surface is destroyed or a new photo is bound. The surface
 * listener is added in onBind and removed in onUnbind, keeping one registration per bind. onCreate
 * subscribes a PhotoLastestFramePauseConsumer to the host activity's lifecycle, and onDestroy
 * disposes that subscription.
 */
package com.velbeno.gifshow.detail.presenter;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.event.DrawableState;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.utility.listener.ListenerSet;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class PhotoLastestFramePresenter extends PresenterV2 {
  @BindView(R.id.texture_view) TextureView mTextureView;

  PublishSubject<DrawableState> lifecycleSubject;
  DetailVideoPlayModule detailController;
  ListenerSet surfaceHolder;

  boolean frameReady;

  private Disposable subscription;
  private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
      // do nothing
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
      // do nothing
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
      frameReady = false;
      // Returning false leaves releasing the SurfaceTexture to its owner instead of TextureView.
      return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture st) {
      frameReady = true;
    }
  };

  @Override
  protected final void onCreate() {
    super.onCreate();
    // The cast throws ClassCastException unless the host is an RxAppCompatActivity.
    subscription = ((com.trello.rxlifecycle2.components.support.RxAppCompatActivity) getActivity()).lifecycle().subscribe(new PhotoLastestFramePauseConsumer(this));
  }

  @Override
  protected final void onBind() {
    super.onBind();
    frameReady = false;
    surfaceHolder.add(surfaceListener);
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    surfaceHolder.remove(surfaceListener);
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    subscription.dispose();
  }
}
