/*
 * Loads a comment author's avatar into the image view, adds a recommend overlay for qualifying
 * promoted photos, and attaches an avatar click listener. It reads the photo from callerContext,
 * builds Fresco avatar requests for the user and replaces the view's controller on each bind.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import butterknife.BindView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FansTopHelper;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.util.AvatarResHelper;

public class CommentAvatarPresenter extends PresenterV2 {
    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;
    QComment comment;
    CommentActionListener callerContext;

    @Override
    protected final void onBind() {
        // Falls back to an empty QUser, so the sex lookup, avatar requests and click listener
        // below never get a null user.
        QUser qUser = this.comment.getUser() == null ? new QUser("", "", "", "", null) : this.comment.getUser();
        QPhoto photo = this.callerContext.getPhoto();
        // The overlay needs both a fans-top support style equal to "0" and FansTopHelper's
        // approval. Otherwise the foreground is cleared, so a reused view drops an earlier
        // overlay.
        if ((photo != null && photo.getFansTopSupportStyle() != null && photo.getFansTopSupportStyle().equals("0") ? 1 : 0) != 0 && FansTopHelper.shouldShowRecommendMark(this.callerContext.getPhoto(), qUser)) {
            this.mAvatarView.setForegroundDrawable(getResources().getDrawable(R.drawable.fanstop_avatar_recommend));
        } else {
            this.mAvatarView.setForegroundDrawable(null);
        }
        this.mAvatarView.setPlaceHolderImage(AvatarResHelper.getDetailAvatarRes(qUser.getSex()));
        PhotoImageContext.Builder contextBuilder = new PhotoImageContext.Builder();
        contextBuilder.imageSource = ImageSource.COMMENT_AVATAR;
        // The context marks the load as a comment avatar and rides along as Fresco's caller
        // context.
        PhotoImageContext photoImageContext = contextBuilder.build();
        ImageRequest[] createAvatarRequests = PhotoImageRequests.createAvatarRequests(qUser, HeadImageSize.MIDDLE);
        com.facebook.drawee.controller.AbstractDraweeController controller = null;
        if (createAvatarRequests.length > 0) {
            AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            builder.setCallerContext(photoImageContext);
            // Passing the old controller lets Fresco reuse it instead of building a fresh one.
            builder.setOldController(this.mAvatarView.getController());
            // Fresco tries the requests in order and shows the first one available.
            controller = ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder)
                    .setFirstAvailableImageRequests(createAvatarRequests, false).build();
        }
        // With no requests the controller is null, which clears any earlier image and leaves the
        // placeholder set above.
        this.mAvatarView.setController(controller);
        this.mAvatarView.setOnClickListener(new CommentAvatarClickListener(this, qUser));
    }
}
