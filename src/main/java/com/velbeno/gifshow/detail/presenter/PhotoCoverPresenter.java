/*
 * Manages the poster image laid over a detail video. onBind loads the poster, subscribes the
 * player-event and poster subscribers, and registers a surface listener. That listener shows the
 * poster when the TextureView surface is destroyed and hides it once a new surface has drawn. On
 * slide out the poster is shown again and, if auto play is on and nothing is playing, reloaded
 * once. bindPoster picks one of three loading paths: image posts load the cover with a thumbnail
 * fallback, non-playing videos reuse a cached request or load a thumbnail, and the rest build
 * image requests from cover URLs.
 */
package com.velbeno.gifshow.detail.presenter;

import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.TextureView;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.event.DrawableState;
import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.listener.ListenerSet;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PhotoCoverPresenter extends PresenterV2 {
  @BindView(R.id.poster) KwaiImageView mPosterView;

  QPhoto photo;
  DetailVideoPlayModule detailController;
  ListenerSet surfaceHolder;
  DetailVideoPlayModule detailHelper;
  Holder<Boolean> autoPlayFlag;
  Holder<Boolean> playingFlag;
  List<SlidePlayListener> slidePlayListeners;
  io.reactivex.Observable<PlayerEvent> playerEvents;
  io.reactivex.Observable<DrawableState> eventObservable;
  ExtParams extParams;

  /**
   * Together with surfaceAvailable, this tracks a surface swap; the poster covers the gap from
   * destruction until the new surface is both available and updated.
   */
  boolean surfaceDestroyed;
  /**
   * Set the first time a final image arrives while the host is a PhotoDetailActivity.
   */
  private boolean coverShown;
  private Disposable eventSubscription;
  private Disposable surfaceSubscription;
  private boolean surfaceAvailable;
  /**
   * Only ever set to true, so the slide-out reload runs at most once per presenter instance.
   */
  private boolean playbackStarted;
  private final com.facebook.drawee.controller.BaseControllerListener imageListener
      = new com.facebook.drawee.controller.BaseControllerListener() {
    @Override
    public final void onFinalImageSet(String id, Object extra, Animatable animatable) {
      super.onFinalImageSet(id, extra, animatable);
      if (!coverShown && getActivity() instanceof PhotoDetailActivity) {
        getActivity();
        coverShown = true;
      }
      // Each final cover image also pushes the photo into playEndSubject when a controller is
      // present.
      if (detailController != null) {
        detailController.playEndSubject.onNext(photo);
      }
    }
  };
  private final SlidePlayListener slideListener = new SlidePlayListenerAdapter() {
    @Override
    public final void onSlideOut() {
      // The poster is shown on every slide out, whether or not the reload below runs.
      setPosterVisibility(View.VISIBLE);
      // With reuse true and autoPlayFlag true, bindPoster skips the cached/thumbnail path and
      // builds image requests from cover URLs instead.
      if (!playbackStarted && autoPlayFlag.get() && !playingFlag.get()) {
        playbackStarted = true;
        bindPoster(photo.getColor(), true);
      }
    }
  };

  @Override
  protected final void onCreate() {
    coverShown = false;
  }

  @Override
  protected final void onBind() {
    // Both flags reset per bind, so state from the previous photo cannot hide the new poster
    // early.
    surfaceAvailable = false;
    surfaceDestroyed = false;
    // The previous event subscription goes to DisposableHelper together with a new subscriber, and
    // the returned Disposable replaces it.
    eventSubscription = DisposableHelper.disposeAndThen(eventSubscription, new PhotoCoverPlayerEventSubscriber(this));
    // The first load passes reuse false, so a non-image photo that is not playing takes the
    // cached/thumbnail path regardless of auto play.
    bindPoster(photo.getColor(), false);
    surfaceHolder.add(new TextureView.SurfaceTextureListener() {
      @Override
      public final void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surfaceAvailable = true;
      }

      @Override
      public final void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        // do nothing
      }

      @Override
      public final boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        surfaceAvailable = false;
        surfaceDestroyed = true;
        // 先显示封面，直到新的 surfaceTexture 刷新
        setPosterVisibility(View.VISIBLE);
        // Returning false leaves releasing the SurfaceTexture to its owner instead of TextureView.
        return false;
      }

      @Override
      public final void onSurfaceTextureUpdated(SurfaceTexture st) {
        // Hides the poster only on the first update after a destroy, and only once
        // onSurfaceTextureAvailable has fired for the new surface; later updates do nothing.
        if (surfaceDestroyed && surfaceAvailable) {
          surfaceDestroyed = false;
          // surfaceTexture刷新时将封面隐藏
          setPosterVisibility(View.GONE);
        }
      }
    });
    surfaceSubscription = DisposableHelper.disposeAndThen(surfaceSubscription, new PhotoCoverPosterSubscriber(this));
    slidePlayListeners.add(slideListener);
  }

  @Override
  protected final void onDestroy() {
    // Both subscriptions are disposed before the base teardown.
    DisposableHelper.dispose(surfaceSubscription);
    DisposableHelper.dispose(eventSubscription);
    super.onDestroy();
  }

  final void setPosterVisibility(int visibility) {
    // Skipping equal values avoids setting the same visibility again.
    if (mPosterView.getVisibility() != visibility) {
      mPosterView.setVisibility(visibility);
    }
  }

  final void bindPoster(int color, boolean reusePosterImageIfCached) {
    // Aspect ratio and colour placeholder are applied on every path, so the poster is sized and
    // filled before any image arrives.
    mPosterView.setAspectRatio(photo.getDetailDisplayAspectRatio());
    mPosterView.setPlaceHolderImage(new ColorDrawable(color));
    PhotoImageContext.Builder contextBuilder = new PhotoImageContext.Builder();
    contextBuilder.imageSource = ImageSource.DETAIL_COVER_IMAGE;
    PhotoImageContext context = contextBuilder.withPhoto(photo).build();
    // The cover is requested first. The forwarding listener sends events to both the fallback and
    // imageListener; on failure the thumbnail loads with imageListener, which still runs the
    // coverShown and playEndSubject steps.
    if (photo.isImageType()) {
      com.facebook.drawee.controller.ForwardingControllerListener controller = com.facebook.drawee.controller.ForwardingControllerListener.of(
          new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
            @Override
            public final void onFailure(String id, Throwable throwable) {
              PhotoImageContext.Builder ctxBuilder = new PhotoImageContext.Builder();
              ctxBuilder.imageSource = ImageSource.DETAIL_COVER_IMAGE;
              PhotoImageContext ctx = ctxBuilder.withPhoto(photo).build();

              mPosterView.setPhotoThumb(photo, PhotoImageSize.LARGE, imageListener, ctx);
            }
          },
          imageListener);
      mPosterView.setPhotoCover(photo, PhotoImageSize.LARGE, controller, context);
    } else if (!playingFlag.get() && (!reusePosterImageIfCached || !autoPlayFlag.get())) {
      PhotoImageSize size = PhotoImageSize.LARGE;
      ImageRequest imageRequest = PhotoImageRequests.findCachedRequest(photo);
      if (imageRequest != null) {
        // Records the cached URI in the caller context so it matches the request actually loaded.
        context.url = imageRequest.getSourceUri().toString();
        // Reuse the cached cover request together with the current controller.
        AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        controllerBuilder.setOldController(mPosterView.getController());
        controllerBuilder.setImageRequest(imageRequest);
        controllerBuilder.setCallerContext(context);
        controllerBuilder.setControllerListener(new com.facebook.drawee.controller.BaseControllerListener() {
          @Override
          public final void onFinalImageSet(String id, Object extra, Animatable animatable) {
            super.onFinalImageSet(id, extra, animatable);
            if (!coverShown && getActivity() instanceof PhotoDetailActivity) {
              getActivity();
              coverShown = true;
            }
          }
        });
        mPosterView.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controllerBuilder).build());
      } else {
        final com.facebook.drawee.controller.BaseControllerListener listener = new com.facebook.drawee.controller.BaseControllerListener() {
          @Override
          public final void onFinalImageSet(String id, Object extra, Animatable animatable) {
            super.onFinalImageSet(id, extra, animatable);
            if (!coverShown && getActivity() instanceof PhotoDetailActivity) {
              getActivity();
              coverShown = true;
            }
          }
        };

        // Without a cached request, the large thumbnail is loaded through setPhotoThumb.
        mPosterView.setPhotoThumb(photo, size, listener, context);
      }
    } else {
      final com.facebook.drawee.controller.BaseControllerListener listener = new com.facebook.drawee.controller.BaseControllerListener() {
        @Override
        public final void onFinalImageSet(String id, Object extra, Animatable animatable) {
          super.onFinalImageSet(id, extra, animatable);
          if (!coverShown && getActivity() instanceof PhotoDetailActivity) {
            getActivity();
            coverShown = true;
          }
        }
      };
      PhotoImageSize size = PhotoImageSize.LARGE;
      // Key built from the photo id and live stream id, passed to both request lists.
      String parsedImageUrlBackup = "photo_thumb_" + this.photo.getPhotoId() + "_" + this.photo.getLiveStreamId() + "_ff";
      // Width and height come from the LARGE size for this photo and go into both request lists.
      int width = size.getWidth(this.photo);
      int height = size.getHeight(this.photo);
      ImageRequest[] ffRequests = PhotoImageRequests.createImageRequests(
          this.photo.getFFCoverThumbnailUrls(),
          this.photo.getFFCoverThumbnailUrl(),
          parsedImageUrlBackup,
          null,
          null,
          0,
          width,
          height,
          null);
      // 没有 ff 封面时使用普通封面
      if (ffRequests.length == 0) {
        ffRequests = PhotoImageRequests.createImageRequests(
            this.photo.getCoverThumbnailUrls(),
            this.photo.getCoverThumbnailUrl(),
            parsedImageUrlBackup,
            null,
            null,
            0,
            width,
            height,
            null);
      }
      // This path uses photo.getColor() for the placeholder rather than the color argument; both
      // callers shown pass that same value.
      mPosterView.setPlaceHolderImage(new ColorDrawable(photo.getColor()));
      com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = mPosterView
          .buildPipelineController(listener, context, ffRequests);
      // A null builder clears the controller instead of keeping the old image.
      mPosterView.setController(builder != null ? builder.build() : null);
    }
  }
}
