/*
 * Shows and toggles the like state of the photo itself from the comment screen. onBind draws the
 * current state and starts the video image model syncing with the fragment's lifecycle. It then
 * subscribes a consumer until the fragment is destroyed and builds the action helper used for
 * likes. A tap likes through the helper or unlikes through a PhotoLikeOperation, then sets the
 * icon from the photo's state.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.operations.PhotoLikeOperation;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.StringUtils;

public class CommentPhotoLikePresenter extends PresenterV2 {
    private PhotoActionHelper actionHelper;
    BaseRecyclerListFragment fragment;
    @BindView(2131493554) TextView mLikeCountView;
    @BindView(2131493560) ImageView mLikeImageView;
    QPhoto photo;
    VideoImageModel videoImageModel;

    @Override
    protected final void onBind() {
        updateLikeState();
        this.videoImageModel.startSyncWithFragment(this.fragment.lifecycle());
        DisposableHelper.observeUntilDestroy(this.videoImageModel, this.fragment).subscribe(new CommentPhotoLikeConsumer(this));
        // Created anew on each bind; onClickLike uses it for the like path.
        this.actionHelper = new PhotoActionHelper(this.photo, null, (GifshowActivity) getActivity());
    }

    final void updateLikeState() {
        this.mLikeImageView.setSelected(this.photo.isLiked());
        this.mLikeCountView.setVisibility(View.VISIBLE);
        // A count of zero or less hides the number with INVISIBLE, so the icon keeps its
        // position.
        if (this.photo.numberOfLike() <= 0) {
            this.mLikeCountView.setVisibility(View.INVISIBLE);
        } else {
            this.mLikeCountView.setText(StringUtils.formatCount(this.photo.numberOfLike()));
        }
    }

    @OnClick({2131493554, 2131493560})
    void onClickLike() {
        if (this.photo.isLiked()) {
            unlikePhoto();
        } else {
            this.actionHelper.like(false, false);
        }
        // Reads the photo's state after the call rather than inverting the icon, so the icon shows
        // whatever the operation has already recorded on the photo.
        this.mLikeImageView.setSelected(this.photo.isLiked());
    }

    final void unlikePhoto() {
        GifshowActivity activity = (GifshowActivity) getActivity();
        if (activity != null) {
            // Without an activity the unlike is dropped. The page URL gets #unlike appended, and
            // the tag string comes from the intent extra arg_photo_exp_tag.
            new PhotoLikeOperation(this.photo, activity.getPageUrl() + "#unlike", activity.getIntent().getStringExtra("arg_photo_exp_tag")).unlike(activity, new CommentPhotoLikeActivityResultListener(this));
        }
    }
}
