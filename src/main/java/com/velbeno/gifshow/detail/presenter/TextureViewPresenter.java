/*
 * Connects a detail page's texture view to the shared media player and sizes the view from the
 * photo's aspect ratio. onBind subscribes through TextureViewSubscribeFunction, sets the view
 * height unless the page is full screen, and adds a surface listener to the shared listener set.
 * That set then becomes the view's surface listener. onUnbind disposes the subscription and
 * removes only this presenter's listener. The listener wraps each new surface texture in a Surface
 * for the player and releases it when the texture is destroyed.
 */
package com.velbeno.gifshow.detail.presenter;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.listener.ListenerSet;

public class TextureViewPresenter
  extends PresenterV2
{
  @BindView(2131494141)
  TextureView mTextureView;
  io.reactivex.Observable<PlayerEvent> playerEvents;
  ListenerSet textureListeners;
  DetailVideoPlayModule videoPlayModule;
  QPhoto photo;
  Holder<Boolean> fullScreenHolder;
  KwaiMediaPlayerHolder mediaPlayer;
  Surface surface;
  private io.reactivex.disposables.Disposable subscription;
  private TextureView.SurfaceTextureListener surfaceListener;
  
  /**
   * Reported to the crash reporter, never thrown, when a photo has zero width or height; its
   * message carries the id, cover URL and video URL.
   */
  public static class UnexpectedSizePhotoException
    extends Exception
  {
    private static final long serialVersionUID = -6728444128469215722L;
    
    public UnexpectedSizePhotoException(QPhoto paramQPhoto)
    {
      super(String.format("id:%s cover:%s video:%s", paramQPhoto.getPhotoId(), paramQPhoto.getCoverUrl(), paramQPhoto.getVideoUrl()));
    }
  }
  
  @Override
  protected final void onBind()
  {
    // Any earlier subscription is disposed before the new one is kept.
    this.subscription = DisposableHelper.disposeAndThen(this.subscription, new TextureViewSubscribeFunction(this));
    this.mediaPlayer = this.videoPlayModule.player;
    this.mTextureView.setScaleX(1.00001F);
    // A zero width or height skips resizing and only reports the photo.
    if ((this.photo.getWidth() != 0) && (this.photo.getHeight() != 0)) {
      if (!this.fullScreenHolder.get().booleanValue()) {
        // Height is the screen width divided by the display aspect ratio, truncated to int: a
        // 1080-pixel screen and ratio 0.75 give 1440.
        this.mTextureView.getLayoutParams().height = ((int)(DimenUtils.getScreenWidth() / this.photo.getDetailDisplayAspectRatio()));
      }
    } else {
      Bugly.postCatchedException(new UnexpectedSizePhotoException(this.photo));
    }
    this.textureListeners.add(this.surfaceListener = new TextureView.SurfaceTextureListener()
    {
      @Override
      public final void onSurfaceTextureAvailable(SurfaceTexture paramAnonymousSurfaceTexture, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        Surface newSurface = new Surface(paramAnonymousSurfaceTexture);
        // The Surface is kept so it can be released when the texture is destroyed.
        TextureViewPresenter.this.surface = newSurface;
        TextureViewPresenter.this.mediaPlayer.setSurface(newSurface);
      }
      
      @Override
      public final void onSurfaceTextureSizeChanged(SurfaceTexture paramAnonymousSurfaceTexture, int paramAnonymousInt1, int paramAnonymousInt2) {}
      
      @Override
      public final boolean onSurfaceTextureDestroyed(SurfaceTexture paramAnonymousSurfaceTexture)
      {
        // The player is detached before the Surface is released, so it never holds a released
        // Surface.
        TextureViewPresenter.this.mediaPlayer.setSurface((Surface) null);
        if (TextureViewPresenter.this.surface != null) {
          TextureViewPresenter.this.surface.release();
          TextureViewPresenter.this.surface = null;
        }
        // Returning true lets the view release the SurfaceTexture itself after this callback.
        return true;
      }
      
      @Override
      public final void onSurfaceTextureUpdated(SurfaceTexture paramAnonymousSurfaceTexture) {}
    });
    this.mTextureView.setSurfaceTextureListener(this.textureListeners);
  }
  
  @Override
  protected final void onUnbind()
  {
    DisposableHelper.dispose(this.subscription);
    this.textureListeners.remove(this.surfaceListener);
  }
}
