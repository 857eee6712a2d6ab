/*
 * Loads the cover image of one photo into a grid cell whose height is a third of the screen width
 * after the grid spacing. onCreate computes that size once. onBind picks a live, ad or normal
 * cover, builds Fresco requests in the same order, and installs a controller that reuses the
 * previous one. A nested listener records the caller context when the request is submitted and
 * copies it to the shared feed model once the final image is shown. Ad covers also prefetch the
 * large normal thumbnail once per photo.
 */
package com.velbeno.gifshow.profile.presenter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.utility.UiUtils;

public class PhotoCoverPresenter extends PresenterV2 {
    @BindView(2131493830)
    KwaiImageView mCoverView;
    FeedCommonModel commonModel;
    QPhoto photo;
    private int coverWidth;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Three columns share the width left after two gaps; for example a 1080 px screen with 8
        // px spacing gives (1080 - 16) / 3 = 354 px, with integer division dropping any remainder.
        this.coverWidth = (UiUtils.getActivityScreenWidth(getActivity()) - (getResources().getDimensionPixelSize(R.dimen.profile_grid_space) * 2)) / 3;
    }


    @Override
    protected final void onBind() {
        // With no photo injected nothing is touched, so the view keeps whatever it showed before.
        if (this.photo != null) {
            // A photo without a user gets an empty cell: the image is removed and the placeholder
            // is a fully transparent color (0).
            if (this.photo.getUser() == null) {
                this.mCoverView.setImageDrawable(null);
                this.mCoverView.setPlaceHolderImage(new ColorDrawable(0));
                return;
            }
            // Only the height is set, to the column width, which makes the cell square when its
            // width is that column width.
            this.mCoverView.getLayoutParams().height = this.coverWidth;
            // The URL is the live cover when a live config exists. Otherwise it comes from the
            // first ad cover if there is any ad cover, else the normal thumbnail.
            String coverUrl = this.photo.getLivePlayConfig() != null ? this.photo.getLivePlayConfig().mRtCoverUrl : (this.photo.getAdCoverThumbnailUrls() == null || this.photo.getAdCoverThumbnailUrls().length <= 0) ? this.photo.getCoverThumbnailUrl() : this.photo.getAdCoverThumbnailUrls()[0].getUrl();
            // This context goes to Fresco as the caller context and is later captured by
            // CoverControllerListener in onSubmit.
            PhotoImageContext.Builder contextBuilder = new PhotoImageContext.Builder();
            contextBuilder.imageSource = ImageSource.FEED_COVER;
            contextBuilder.url = coverUrl;
            contextBuilder.photoId = this.photo.getPhotoId();
            PhotoImageContext context = contextBuilder.withPhoto(this.photo).build();
            KwaiImageView kwaiImageView = this.mCoverView;
            QPhoto qPhoto = this.photo;
            PhotoImageSize photoImageSize = PhotoImageSize.MIDDLE;
            CoverControllerListener listener = new CoverControllerListener();
            // Requests use the same order: live first, then ad thumbnails, then normal
            // thumbnails.
            ImageRequest[] requests = qPhoto.getLivePlayConfig() != null ? PhotoImageRequests.createLiveRequests(qPhoto) : (qPhoto.getAdCoverThumbnailUrls() == null || qPhoto.getAdCoverThumbnailUrls().length <= 0) ? PhotoImageRequests.createThumbnailRequests(qPhoto, photoImageSize) : PhotoImageRequests.createAdThumbnailRequests(qPhoto, photoImageSize);
            // The photo's own color fills the cell until an image arrives.
            kwaiImageView.setPlaceHolderImage(new ColorDrawable(qPhoto.getColor()));
            AbstractDraweeController controller = null;
            // With no requests the view gets a null controller, which drops the previous one.
            if (requests.length > 0) {
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setCallerContext(context);
                builder.setControllerListener(listener);
                // Passing the old controller lets Fresco reuse it rather than allocate a new one
                // on every rebind.
                builder.setOldController(kwaiImageView.getController());
                // Fresco shows the first request in the array that can be served, so the array
                // order sets the priority.
                controller = builder.setFirstAvailableImageRequests(requests, false).build();
            }
            kwaiImageView.setController(controller);
            // For photos with ad covers, the large regular thumbnail is also fetched into the
            // bitmap cache.
            if (this.photo.getAdCoverThumbnailUrls() != null && this.photo.getAdCoverThumbnailUrls().length > 0) {
                QPhoto photo = this.photo;
                if (photo != null && !photo.isCoverPrefetched()) {
                    // The flag is set before fetching, so each photo object prefetches at most
                    // once, even when no request is built.
                    photo.setCoverPrefetched(true);
                    ImageRequest[] images = PhotoImageRequests.createThumbnailRequests(photo, PhotoImageSize.LARGE);
                    if (images.length != 0) {
                        PhotoImageContext.Builder coverContextBuilder = new PhotoImageContext.Builder();
                        coverContextBuilder.imageSource = ImageSource.FEED_COVER_PREFETCH;
                        // Only the first large request is prefetched, and its URI is recorded in
                        // the prefetch context.
                        coverContextBuilder.url = images[0].getSourceUri().toString();
                        PhotoImageContext coverContext = coverContextBuilder.withPhoto(photo).build();
                        Fresco.getImagePipeline().prefetchToBitmapCache(images[0], coverContext);
                    }
                }
            }
        }
    }

    /**
     * onSubmit receives the caller context that was set on the builder and stores it, so
     * onFinalImageSet can publish it.
     */
    private final class CoverControllerListener extends BaseControllerListener {
        PhotoImageContext callerContext;

        private CoverControllerListener() {
        }

        @Override
        public void onSubmit(String id, Object callerContextPlaceHolder) {
            super.onSubmit(id, callerContextPlaceHolder);
            if (callerContextPlaceHolder instanceof PhotoImageContext) {
                this.callerContext = (PhotoImageContext) callerContextPlaceHolder;
            }
        }

        @Override
        public void onFinalImageSet(String id, Object callerContextPlaceHolder, Animatable animatable) {
            // The context is published only while the presenter's current photo has a user; this
            // reads the photo bound now, not necessarily the one bound when the request was
            // submitted.
            if (PhotoCoverPresenter.this.photo.getUser() != null) {
                PhotoCoverPresenter.this.commonModel.mImageCallerContext = this.callerContext;
            }
        }
    }
}
