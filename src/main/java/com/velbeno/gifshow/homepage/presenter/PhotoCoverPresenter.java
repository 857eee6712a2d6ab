/*
 * Loads a feed card's cover image into the player_cover view through a Fresco controller. onBind
 * sizes the view from the feed's aspect ratio and rounds its corners. It then picks ad thumbnail
 * or normal thumbnail requests, shows the photo's color as placeholder and attaches a controller
 * that reports to CoverImageListener. The listener keeps the caller context Fresco hands it on
 * submit. Once the final image is set, the listener stores that context in the feed model,
 * publishes the photo, starts the show log and may report app launch.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.LaunchMonitor;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.FeedUtils;

import io.reactivex.subjects.PublishSubject;

public class PhotoCoverPresenter extends PresenterV2 {
    @BindView(R.id.player_cover)
    KwaiImageView mCoverView;

    QPhoto photo;
    QUser user;

    BaseRecyclerFragment fragment;
    FeedCommonModel feedModel;
    PublishSubject<QPhoto> photoSubject;
    CoverShowReporter logger;
    ExtParams extParams;

    @Override
    protected final void onBind() {
        // A missing user blanks the card with no image and a transparent placeholder (color 0),
        // and no request is made.
        if (user == null) {
            this.mCoverView.setImageDrawable(null);
            this.mCoverView.setPlaceHolderImage(new ColorDrawable(0));
            return;

        }

        float aspectRatio = FeedUtils.getAspectRatio(this.feedModel, this.extParams);
        // The ratio is capped before inverting: 2.0 becomes 1.7777778, so setAspectRatio gets
        // 0.5625, while 1.5 passes through as about 0.667.
        if (aspectRatio > 1.7777778F) {
            aspectRatio = 1.7777778F;
        }

        this.mCoverView.setAspectRatio(1.0F / aspectRatio);

        int cornerRadius = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corners);
        // The existing rounding params are reused, so only the four corner radii change and other
        // rounding settings stay as they were.
        RoundingParams roundingParams = this.mCoverView.getHierarchy().getRoundingParams();
        roundingParams.setCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

        this.mCoverView.getHierarchy().setRoundingParams(roundingParams);

        String url = feedModel.getCoverURL();
        PhotoImageContext.Builder photoImageContextBuilder = new PhotoImageContext.Builder();
        photoImageContextBuilder.imageSource = ImageSource.FEED_COVER;//封面展示
        photoImageContextBuilder.url = url;
        photoImageContextBuilder.photoId = feedModel.mId;
        // The context carries the cover url and photo id and goes to Fresco as caller context; the
        // listener gets it back in onSubmit.
        PhotoImageContext photoImageContext = photoImageContextBuilder.withPhoto(this.photo).build();

        KwaiImageView coverView = this.mCoverView;
        QPhoto photo = this.photo;
        PhotoImageSize size = PhotoImageSize.MIDDLE;
        CoverImageListener listener = new CoverImageListener();
        ImageRequest[] requests;
        boolean adCover;
        // ad photos load their cover from the ad thumbnail urls
        if (photo.getAdCoverThumbnailUrls() != null && photo.getAdCoverThumbnailUrls().length > 0) {
            requests = PhotoImageRequests.createAdThumbnailRequests(photo, size);
            adCover = true;
        } else {
            requests = PhotoImageRequests.createThumbnailRequests(photo, size);
            adCover = false;
        }
        // The photo's own color fills the view until an image arrives.
        coverView.setPlaceHolderImage(new ColorDrawable(photo.getColor()));
        // The launch monitor is told a cover fetch started before the controller is attached; the
        // listener may later report app launch.
        GifshowApplication.getLaunchMonitor().onCoverFetchStart();

        AbstractDraweeController controller = null;
        // With no requests, the view gets a null controller in place of its previous one.
        if (requests.length > 0) {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setCallerContext(photoImageContext);
            builder.setOldController(coverView.getController());
            builder.setControllerListener(listener);
            controller = builder.setFirstAvailableImageRequests(requests, false).build();
        }
        coverView.setController(controller);

        // Only ad covers also prefetch through the feed model, after the controller is set.
        if (adCover) {
            feedModel.prefetchPhotoCover(this.photo);
        }

        // Live-stream posts log a show event each time the card binds.
        if (this.photo.isLiveStream()) {
            GameZoneLogger.logLiveStreamShow(this.photo, "photo");
        }
    }

    /**
     * A new instance is made per bind; callerContext starts null and is filled by onSubmit, which
     * Fresco calls before the final image is set.
     */
    private final class CoverImageListener extends BaseControllerListener {
        PhotoImageContext callerContext;

        @Override
        public final void onFinalImageSet(String id, Object value, Animatable animatable) {
            // If the user has been cleared by the time the image lands, nothing is recorded.
            if (PhotoCoverPresenter.this.user == null) {
                return;
            }

            // The feed model keeps the context of the request whose image is now shown.
            PhotoCoverPresenter.this.feedModel.mImageCallerContext = callerContext;

            if (PhotoCoverPresenter.this.getActivity() != null) {
                PhotoCoverPresenter.this.getActivity();
            }

            // photoSubject and logger are both optional.
            if (PhotoCoverPresenter.this.photoSubject != null) {
                PhotoCoverPresenter.this.photoSubject.onNext(PhotoCoverPresenter.this.photo);
            }

            if (PhotoCoverPresenter.this.logger != null) {
                logger.recordShowStart(PhotoCoverPresenter.this.photo);
            }

            // For a photo not yet marked as shown, the launch monitor, when present, is told the
            // app has launched.
            if (!PhotoCoverPresenter.this.photo.isShowed()) {
                LaunchMonitor monitor = GifshowApplication.getLaunchMonitor();
                if (monitor != null) {
                    monitor.onAppLaunched();
                }
            }
        }

        @Override
        public final void onSubmit(String id, Object value) {
            // super runs first; the context is then kept only when it is a PhotoImageContext, and
            // other values leave the field unchanged.
            super.onSubmit(id, value);

            if (value instanceof PhotoImageContext) {
                callerContext = ((PhotoImageContext)value);
            }
        }
    }
}
