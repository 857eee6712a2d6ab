/*
 * A Fresco drawee view that turns URLs, URIs, files, resource ids, CDN URL lists, photos and user
 * avatars into image requests and installs a controller built from them. Single-source loads go
 * through setImageUri and buildSingleController. Multi-source loads get a request array from
 * PhotoImageRequests and go through buildPipelineController, which builds a first-available
 * controller. Both builders cancel any pending ImageReloadController reload for this view unless
 * the listener is itself one, reuse the current controller, and route the listener through
 * wrapControllerListener, which subclasses may override. A rotation stored by setImageRotation
 * stays on the view and is applied only by setImageUri.
 */
package com.velbeno.gifshow.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.util.AvatarResHelper;
import com.velbeno.gifshow.util.DimenUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class KwaiImageView extends com.facebook.drawee.view.SimpleDraweeView {
  /**
   * Null until setImageRotation is called; it is never reset, so it keeps applying to later
   * setImageUri loads.
   */
  private Integer imageRotation;

  public KwaiImageView(Context context) {
    super(context);
  }

  public KwaiImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KwaiImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public KwaiImageView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
    super(context, hierarchy);
  }

  /**
   * The placeholder is shown in the hierarchy until an image arrives.
   */
  public void setPlaceHolderImage(int drawableId) {
    getHierarchy().setPlaceholderImage(drawableId);
  }

  public void setPlaceHolderImage(Drawable drawable) {
    getHierarchy().setPlaceholderImage(drawable);
  }

  public void setFailureImage(int drawableId) {
    com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = getHierarchy();
    hierarchy.setFailureImage(drawableId);
  }

  public void setFailureImage(Drawable drawable) {
    getHierarchy().setFailureImage(drawable);
  }

  public void setOverlayImage(Drawable drawablae) {
    com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = getHierarchy();
    hierarchy.setOverlayImage(drawablae);
  }

  /**
   * Draws the drawable over the image; null removes it.
   */
  public void setForegroundDrawable(Drawable drawable) {
    // Uses View's foreground, which is separate from the hierarchy overlay set by the overlay
    // methods.
    setForeground(drawable);
  }

  public void setOverlayColor(int color) {
    // The argument goes through DimenUtils.getColor before the drawable is made. The result
    // replaces any overlay set by setOverlayImage.
    Drawable color_draw = new ColorDrawable(DimenUtils.getColor(color));
    com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = getHierarchy();
    hierarchy.setOverlayImage(color_draw);
  }

  /**
   * 在调用setImageUrl此类系列方法之前（控件被显示后），调用此方法，设置图片需要旋转的角度
   * 若传入-1，则图片不进行旋转，也可以不调用此方法
   *
   * @param degreesToRotate 需要旋转的角度，-1 表示不旋转
   */
  public void setImageRotation(int degreesToRotate) {
    // Only read inside setImageUri; the bindUrls, photo and avatar paths ignore it.
    imageRotation = degreesToRotate;
  }

  /**
   * Load an image from the Internet
   *
   * @param url image url
   */
  public final void bindUrl(String url) {
    Uri uri = null;
    if (url == null) {
      // A null url detaches the current controller instead of loading anything.
      setController(null);
    } else {
      uri = Uri.parse(url);
      // Zero width and height mean no resize options are added.
      setImageUri(uri, 0, 0, null);
    }
  }

  /**
   * Load an image from the Internet
   *
   * @param uri image uri
   */
  public final void setImageUri(@NonNull Uri uri, int width, int height,
      com.facebook.drawee.controller.ControllerListener listener) {
    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
        .newBuilderWithSource(uri);

    // Both sides must be positive: 0 x 200 skips resizing, while 300 x 200 asks the pipeline to
    // downsample to about that size.
    if (width > 0 && height > 0) {
      imageRequestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
    }

    // Example: 90 forces a 90-degree rotation, while -1 or never calling setImageRotation leaves
    // the orientation alone.
    if (imageRotation != null && imageRotation >= 0) {
      imageRequestBuilder.setRotationOptions(com.facebook.imagepipeline.common.RotationOptions.forceRotation(imageRotation));
    }
    setController(buildSingleController(listener,
        imageRequestBuilder.build()).build());
  }

  /**
   * Same as {@link #setImageUri(Uri, int, int, com.facebook.drawee.controller.ControllerListener)} without a listener.
   */
  public final void bindUri(@NonNull Uri uri, int width, int height) {
    setImageUri(uri, width, height, null);
  }

  public final void setImageUriWithListener(Uri uri, com.facebook.drawee.controller.ControllerListener listener) {
    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
        .newBuilderWithSource(uri);
    // This path sets no resize or rotation options, unlike setImageUri.
    imageRequestBuilder.setPostprocessor(null);
    setController(buildSingleController(listener,
        imageRequestBuilder.build()).build());
  }

  public final void bindUrls(@NonNull List<CDNUrl> urls) {
    // The list is copied into an array for the array overload.
    bindUrls(urls.toArray(new CDNUrl[urls.size()]));
  }

  public final void bindUrls(@NonNull CDNUrl[] urls) {
    // If PhotoImageRequests returns an empty array, buildPipelineController returns null and the
    // controller is cleared.
    ImageRequest[] firstRequests = PhotoImageRequests.createRequests(urls);

    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder =
        buildPipelineController(null, null, firstRequests);

    // A null builder means there were no requests, so the view is left without a controller.
    setController(builder != null ? builder.build() : null);
  }

  public final void setCdnUrlsWithListener(@NonNull CDNUrl[] urls,
      com.facebook.drawee.controller.ControllerListener<ImageInfo> listener) {
    ImageRequest[] firstRequests = PhotoImageRequests.createRequests(urls);

    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder =
        buildPipelineController(listener, null,
            firstRequests);

    setController(builder != null ? builder.build() : null);
  }

  public final void setImageFile(@NonNull File file, int width, int height) {
    setImageUri(Uri.fromFile(file), width, height, null);
  }

  public final void bindResId(int defRes) {
    // Loads a local resource through Fresco's res scheme, with the resource id as the path,
    // without resizing.
    bindUri(new Uri.Builder()
        .scheme("res")
        .path(String.valueOf(defRes))
        .build(), 0, 0);
  }

  public final void bindPhoto(@NonNull QPhoto photo, @NonNull PhotoImageSize type) {
    setPhotoThumb(photo, type, null, null);
  }

  public final void bindAvatar(@NonNull QUser user, @NonNull HeadImageSize size) {
    // The placeholder depends on size: BIG uses the profile avatar resource, every other size the
    // detail one, both chosen by the user's sex.
    if (size == HeadImageSize.BIG) {
      setPlaceHolderImage(AvatarResHelper.getProfileAvatarRes(user.getSex()));
    } else {
      setPlaceHolderImage(AvatarResHelper.getDetailAvatarRes(user.getSex()));
    }

    ImageRequest[] requests = PhotoImageRequests.createAvatarRequests(user, size);
    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller =
        buildPipelineController(null, null, requests);

    setController(controller == null ? null : controller.build());
  }

  /**
   * 创建与设置外界直接确定的请求，设置给控件
   */
  public final void setUserHeadWithSize(@NonNull QUser user, int size) {
    ImageRequest[] requests = PhotoImageRequests.createAvatarRequestsForSize(user, size);
    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = buildPipelineController(null, null, requests);
    setController(controller != null ? controller.build() : null);
  }

  public final void bindProfile(@NonNull UserInfo userInfo, @NonNull HeadImageSize size) {
    if (size == HeadImageSize.BIG) {
      setPlaceHolderImage(AvatarResHelper.getProfileAvatarRes(userInfo.mSex));
    } else {
      setPlaceHolderImage(AvatarResHelper.getDetailAvatarRes(userInfo.mSex));
    }

    // The cache key comes from the same URL list and single URL that the requests are built from,
    // plus the requested size.
    ImageRequest[] requests = PhotoImageRequests.createImageRequests(userInfo.mHeadUrls, userInfo.mHeadUrl,
        PhotoImageRequests.avatarCacheKeyForSize(PhotoImageRequests.toCdnList(userInfo.mHeadUrls), userInfo.mHeadUrl, size), null, null,
        size.getSize(), size.getSize(), size.getSize(), null);

    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = buildPipelineController(null, null, requests);

    setController(controller != null ? controller.build() : null);
  }

  public final void setPhotoThumb(@NonNull QPhoto photo, @NonNull PhotoImageSize size,
      com.facebook.drawee.controller.ControllerListener<ImageInfo> listener, PhotoImageContext photoContext) {
    setPhotoThumbWithOptions(photo, size, listener, photoContext, null);
  }

  public final void setPhotoThumbWithOptions(@NonNull QPhoto photo, @NonNull PhotoImageSize size,
          com.facebook.drawee.controller.ControllerListener<ImageInfo> listener, PhotoImageContext photoContext,
          com.facebook.imagepipeline.request.Postprocessor postprocessor) {
    // Example: photo id 123 and live stream id 456 give photo_thumb_123_456, kept apart from the
    // photo_cover_ keys used for covers.
    String cachekey = "photo_thumb_" + photo.getPhotoId() + "_" + photo.getLiveStreamId();
    int displayWidth = size.getWidth(photo);
    int displayHeight = size.getHeight(photo);
    ImageRequest[] requests = PhotoImageRequests.createImageRequests(photo.getCoverThumbnailUrls(),
        photo.getCoverThumbnailUrl(), cachekey, null, null, 0, displayWidth, displayHeight, postprocessor);
    // The photo's own color fills the view until the thumbnail arrives.
    setPlaceHolderImage(new ColorDrawable(photo.getColor()));
    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = buildPipelineController(listener, photoContext, requests);

    setController(controller != null ? controller.build() : null);
  }

  public final void setPhotoCover(@NonNull QPhoto photo, @NonNull PhotoImageSize size,
          com.facebook.drawee.controller.ControllerListener<ImageInfo> listener, PhotoImageContext photoContext) {
    setPhotoCoverWithOptions(photo, size, listener, photoContext, null);
  }

  public final void setPhotoCoverWithOptions(@NonNull QPhoto photo, @NonNull PhotoImageSize size,
          com.facebook.drawee.controller.ControllerListener<ImageInfo> listener, PhotoImageContext photoContext,
          com.facebook.imagepipeline.request.Postprocessor postprocessor) {
    String cacheKey = "photo_cover_" + photo.getPhotoId() + "_" + photo.getLiveStreamId();
    int displayWidth = size.getWidth(photo);
    int displayHeight = size.getHeight(photo);

    ImageRequest[] requests = PhotoImageRequests.createImageRequests(photo.getCoverUrls(),
            photo.getCoverUrl(), cacheKey, null, null, 0, displayWidth, displayHeight, postprocessor);
    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = buildPipelineController(listener, photoContext, requests);

    if (controller != null) {
      // Fresco shows the low-res request's result while the cover loads, so a thumbnail found by
      // findCachedRequest can appear first.
      controller.setLowResImageRequest(PhotoImageRequests.findCachedRequest(photo));
    }
    setController(controller != null ? controller.build() : null);
  }

  public final void setUserSimpleInfoHead(@NonNull UserSimpleInfo userInfo, @NonNull HeadImageSize size) {
    if (size == HeadImageSize.BIG) {
      setPlaceHolderImage(AvatarResHelper.getProfileAvatarRes(userInfo.mGender));
    } else {
      setPlaceHolderImage(AvatarResHelper.getDetailAvatarRes(userInfo.mGender));
    }

    String cacheKey = PhotoImageRequests.avatarCacheKeyForSize(PhotoImageRequests.toCdnList(userInfo.mHeadUrls), userInfo.mHeadUrl, size);
    // The SMALL cache choice places these avatars in Fresco's small-image disk cache.
    ImageRequest[] requests = PhotoImageRequests.createImageRequests(userInfo.mHeadUrls, userInfo.mHeadUrl,
        cacheKey, null, ImageRequest.CacheChoice.SMALL, size.getSize(), size.getSize(), size.getSize(), null);

    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = buildPipelineController(null, null, requests);

    setController(controller != null ? controller.build() : null);
  }

  public final void bindAtlasPhoto(QPhoto photo, int index, boolean containLoading, com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener) {
        // 1 is the fallback whenever the atlas size gives no usable ratio.
        float aspectRatio = 1;
    List<CDNUrl> urls = photo.getAtlasPhotosCdn(index);

    // When the photo has no CDN URLs for this index, the view is left unchanged.
    if (urls != null) {
      ImageModel.AtlasCoverSize[] atlasSizes = photo.getAtlasSizes();
      // A zero height avoids the division and keeps a square ratio; for example, 1080 by 720 gives
      // a ratio of 1080 divided by 720.
      aspectRatio = atlasSizes[index].mHeight != 0 ? (atlasSizes[index].mWidth / atlasSizes[index].mHeight) : 1;

      setAspectRatio(aspectRatio != 0 ? aspectRatio : 1);

      // With a listener the array overload is used so the listener is attached; otherwise the
      // plain list path is used.
      if (listener != null) {
        setCdnUrlsWithListener(urls.toArray(new CDNUrl[urls.size()]), listener);
      } else {
        bindUrls(urls);
      }

      // The spinner drawable is drawn as the progress bar, centered inside without scaling up.
      if(containLoading){
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = getHierarchy();
        ScalingUtils.ScaleType scaleTypeActual =  ScalingUtils.ScaleType.CENTER_INSIDE;
        hierarchy.setProgressBarImage(getResources().getDrawable(R.drawable.spinner), scaleTypeActual);
      }
    }
  }

    /**
     * wrap the controller listener here
     */
    protected com.facebook.drawee.controller.ControllerListener<ImageInfo> wrapControllerListener(
            com.facebook.drawee.controller.ControllerListener<ImageInfo> controllerListener) {
      // The default returns the listener unchanged; both controller builders pass every listener
      // through here.
      return controllerListener;
    }

    @SuppressWarnings(value = "unchecked")
    public final com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder buildPipelineController(
            com.facebook.drawee.controller.ControllerListener<ImageInfo> listener, PhotoImageContext callerContext,
            ImageRequest[] requests) {
        // A reload controller passes itself as the listener, so its own retry is not cancelled,
        // while any other load cancels a pending reload for this view.
        if(!(listener instanceof ImageReloadController)) {
          ImageReloadController.cancelReload(this);
        }

        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = null;
        // An empty array yields null, which every caller in this class turns into
        // setController(null).
        if (requests.length > 0) {
          com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pipelineBuilder =
              com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
          // The caller context reaches request listeners such as DecodeTimingListener and
          // NetworkMetricsListener as their callerContext.
          pipelineBuilder.setCallerContext(callerContext);
          // Passing the old controller lets Fresco reuse it instead of allocating a new one.
          pipelineBuilder.setOldController(getController());
          pipelineBuilder.setControllerListener(wrapControllerListener(listener));
          // With false, the first-available controller tries the requests in order without a
          // cache-only pass first.
          builder = pipelineBuilder.setFirstAvailableImageRequests(requests, false);
        }
        return builder;
    }

    @SuppressWarnings(value = "unchecked")
    private com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder buildSingleController(
            com.facebook.drawee.controller.ControllerListener listener, ImageRequest imageRequest) {
      // Same reload-cancel rule as buildPipelineController.
      if(!(listener instanceof ImageReloadController)){
        ImageReloadController.cancelReload(this);
      }

      com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder =
          com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
      builder.setOldController(getController());
      builder.setImageRequest(imageRequest);
      builder.setControllerListener(wrapControllerListener(listener));
      return builder;
    }

  /**
   * 清除指定图片缓存
   * 依次清理内存缓存，磁盘缓存，底层缓存
   *
   * @param uri Need to clear the picture cache address
   */
  public static void evictCache(Uri uri) {
    // Removes the URI from the memory cache, then the disk cache, then calls evictFromCache, which
    // covers both.
    ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
    imagePipeline.evictFromMemoryCache(uri);
    imagePipeline.evictFromDiskCache(uri);
    imagePipeline.evictFromCache(uri);
  }
}
