/*
 * Shows a photo's cover image over a feed item and hides it while the shared player is showing
 * that item. The constructor hooks the player once. A new data source or a player reset shows the
 * cover again. A buffering value of 3 hides it, but only when the tab state matches this item's
 * position and lastPosition. onBind sizes the cover from the feed aspect ratio, paints the photo
 * color as a placeholder and loads the first available large thumbnail through Fresco.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.util.FeedUtils;

public class FeedCoverPresenter extends PresenterV2 {
  int position;
  int lastPosition = -1;
  QPhoto photo;
  @BindView(R.id.player_cover)
  KwaiImageView mCoverView;
  QUser user;
  FeedCommonModel commonModel;
  ExtParams extParams;
  TabState visibilityHelper;

  public FeedCoverPresenter(final PlayerManager players, final TabState helper) {
    this.visibilityHelper = helper;

    // The listener is set once per presenter, so it reads position, lastPosition and mCoverView as
    // they are when the event arrives.
    players.player.setListener(new PlayerEventAdapter() {
      @Override
      public void onDataSourceSet(PlayerParams param) {
        mCoverView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onBufferingProgress(int buffering) {
        if (visibilityHelper.matches(position, lastPosition) && buffering == 3) {
          mCoverView.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void onPlayerReset(PlayerCore.PlayHandle newHandle) {
        mCoverView.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Keeps the caller context seen at submit and copies it to commonModel when the final image is
   * set, but only if user is non-null. A fresh listener is made per bind, so if the submitted
   * context was not a PhotoImageContext, null is written.
   */
  private final class CoverImageListener extends BaseControllerListener {
    PhotoImageContext callerContext;

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
      if (user != null) {
        commonModel.mImageCallerContext = callerContext;
      }
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
      super.onSubmit(id, callerContext);
      if (callerContext instanceof PhotoImageContext) {
        this.callerContext = (PhotoImageContext) callerContext;
      }
    }
  }

  @Override
  protected final void onBind() {
    mCoverView.setVisibility(View.VISIBLE);
    float ratio = FeedUtils.getAspectRatio(commonModel, extParams);
    // The ratio is capped at 1 and then inverted: a ratio of 0.5 passes 2.0 to setAspectRatio,
    // while 1.5 is capped to 1 and passes 1.0.
    mCoverView.setAspectRatio(1.0F / (ratio > 1.0F ? 1.0F : ratio));
    mCoverView.setPlaceHolderImage(new ColorDrawable(photo.getColor()));
    PhotoImageContext.Builder contextBuilder = new PhotoImageContext.Builder();
    contextBuilder.imageSource = ImageSource.FEED_COVER;
    contextBuilder.photoId = photo.getPhotoId();
    PhotoImageContext context = contextBuilder
            .withPhoto(photo)
            .build();
    AbstractDraweeController controller = null;
    ImageRequest[] requests = PhotoImageRequests.createThumbnailRequests(photo, PhotoImageSize.LARGE);
    // With no thumbnail requests the controller stays null and the view is given none. Otherwise
    // the old controller is handed to Fresco for reuse, and false means no cache-only attempt is
    // made first.
    if (requests.length > 0) {
      controller = Fresco.newDraweeControllerBuilder()
              .setCallerContext(context)
              .setOldController(mCoverView.getController())
              .setControllerListener(new CoverImageListener())
              .setFirstAvailableImageRequests(requests, false)
              .build();
    }
    mCoverView.setController(controller);
  }
}
