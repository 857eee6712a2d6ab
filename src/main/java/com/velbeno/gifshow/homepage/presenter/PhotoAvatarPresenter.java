/*
 * Loads a user's small avatar into a feed card through a Fresco controller, but only for
 * presenters built with avatar type 4; any other type hides the view and detaches its controller.
 * The load shows the user's small avatar resource as placeholder and builds a cache key from the
 * avatar CDN list at the small head size. It then tries the resulting requests in order, taking
 * the first one available.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;

public class PhotoAvatarPresenter extends PresenterV2 {
    QUser user;
    /**
     * Fixed at construction; onBind reads it on every bind to choose between hiding and loading
     * the avatar.
     */
    private final int avatarType;

    @BindView(R.id.avatar)
    KwaiImageView mView;

    public PhotoAvatarPresenter(int avatarType) {
        this.avatarType = avatarType;
    }

    @Override
    protected final void onBind() {
        // With no user nothing is touched, so the view keeps whatever the previous bind left in
        // it.
        if (this.user != null) {
            if (this.avatarType != 4) {
                this.mView.setVisibility(View.GONE);
                // Detaching the controller keeps the hidden view from holding an earlier user's
                // avatar request.
                this.mView.setController(null);
                return;
            }
            if (this.mView.getVisibility() != View.VISIBLE) {
                this.mView.setVisibility(View.VISIBLE);
            }
            this.mView.setPlaceHolderImage(this.user.getAvatarResourceSmall());
            PhotoImageContext.Builder photoImageContextBuilder = new PhotoImageContext.Builder();
            photoImageContextBuilder.imageSource = ImageSource.FEED_AVATAR;
            PhotoImageContext context = photoImageContextBuilder.build();

            QUser user = this.user;
            HeadImageSize size = HeadImageSize.SMALL;
            String cacheKey =
                    PhotoImageRequests.avatarCacheKeyForSize(PhotoImageRequests.toCdnList(user.getAvatars()),
                            user.getAvatar(), size);
            // Users who are followed, or have a pending follow request, use the small image cache;
            // every other user uses the default cache.
            ImageRequest.CacheChoice cacheChoice =
                    (user.isFollowingOrFollowRequesting() ? ImageRequest.CacheChoice.SMALL : ImageRequest.CacheChoice.DEFAULT);
            ImageRequest[] imageRequests =
                    PhotoImageRequests.createImageRequests(user.getAvatars(), user.getAvatar(), cacheKey, Priority.MEDIUM,
                            cacheChoice, size.getSize(), size.getSize(), size.getSize(), null);

            AbstractDraweeController controller = null;

            // When no request can be built, the view gets a null controller in place of its
            // earlier one.
            if (imageRequests.length > 0) {
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setCallerContext(context);
                // Passing the old controller lets Fresco reuse it when this view is bound again.
                builder.setOldController(this.mView.getController());
                controller = builder.setFirstAvailableImageRequests(imageRequests, false).build();
            }
            this.mView.setController(controller);
        }
    }
}
