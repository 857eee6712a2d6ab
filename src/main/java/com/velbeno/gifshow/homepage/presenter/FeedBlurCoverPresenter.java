/*
 * Loads a blurred copy of the photo's large thumbnail into the blur cover view. Each thumbnail
 * request from PhotoImageRequests is copied with a blur postprocessor and keeps its tag. When the
 * photo size is known, the copy also gets a smaller decode size. Fresco then shows the first of
 * these requests that is available, reusing the view's previous controller.
 */
package com.velbeno.gifshow.homepage.presenter;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.TaggedImageRequest;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;

public class FeedBlurCoverPresenter extends PresenterV2 {
    QPhoto photo;

    @BindView(R.id.blur_cover)
    KwaiImageView mBlurCoverView;

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onBind() {
        ImageRequest[] requests = PhotoImageRequests.createThumbnailRequests(this.photo, PhotoImageSize.LARGE);
        // With no thumbnail candidates, the view keeps its current controller and image.
        if (requests.length == 0) {
            return;
        }
        ImageRequest[] blurRequests = new ImageRequest[requests.length];
        for (int i = 0; i < requests.length; i++) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.fromRequest(requests[i]);
            requestBuilder.setPostprocessor(new BlurPostprocessor(25));
            // Decode at 1/8 of the photo size, the blur hides the missing detail.
            if (this.photo.getWidth() > 0 && this.photo.getHeight() > 0) {
                requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(this.photo.getWidth() / 8, this.photo.getHeight() / 8));
            }
            // Each source request is cast to TaggedImageRequest to carry its tag over, so
            // createThumbnailRequests must return that type.
            blurRequests[i] = new TaggedImageRequest(requestBuilder, ((TaggedImageRequest) requests[i]).tag);
        }
        AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it when the view is bound again.
        controllerBuilder.setOldController(this.mBlurCoverView.getController());
        // Passing true makes Fresco try each request from cache only before any of them goes to
        // the network.
        com.facebook.drawee.controller.AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) controllerBuilder).setFirstAvailableImageRequests(blurRequests, true).build();
        this.mBlurCoverView.setController(controller);
    }
}
