/*
 * Loads the comment author's avatar through Fresco and attaches a click listener for that user. A
 * comment without a user gets a placeholder QUser built from empty strings and a null value, so
 * the sex-based placeholder image, the request list and the listener all still receive a user.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.util.AvatarResHelper;

public class GameReviewCommentAvatarPresenter extends PresenterV2 {

    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;

    QGameReviewComment comment;

    GameReviewCommentActionListener callback;

    @Override
    protected void onBind() {
        QUser user = comment.getUser() == null ? new QUser("", "","","", null) : comment.getUser();
        // The placeholder image is chosen from the user's sex and stays visible until a request
        // loads.
        mAvatarView.setPlaceHolderImage(AvatarResHelper.getDetailAvatarRes(user.getSex()));
        PhotoImageContext.Builder contextBuilder = new PhotoImageContext.Builder();
        // Requests are tagged with the COMMENT_AVATAR source through the caller context.
        contextBuilder.imageSource = ImageSource.COMMENT_AVATAR;
        PhotoImageContext photoImageContext = contextBuilder.build();
        // Avatar requests are asked for at the middle head size; the first request that succeeds
        // is shown.
        ImageRequest[] requests = PhotoImageRequests.createAvatarRequests(user, HeadImageSize.MIDDLE);
        AbstractDraweeController controller = null;
        // When the user yields no requests, controller stays null and setController clears any
        // image left from a recycled row.
        if (requests.length > 0) {
            // Passing the old controller lets Fresco reuse it for the new requests.
            controller = Fresco.newDraweeControllerBuilder().setCallerContext(photoImageContext).setOldController(mAvatarView.getController()).setFirstAvailableImageRequests(requests, false).build();
        }
        mAvatarView.setController(controller);
        // The listener gets the same user object, including the placeholder when the comment has
        // no user.
        mAvatarView.setOnClickListener(new AvatarClickListener(this, user));
    }
}
