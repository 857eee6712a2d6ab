/*
 * Shows the bound photo's formatted comment count and redraws it when the video model changes.
 * onBind first renders the current count. It then starts syncing the model with the fragment
 * lifecycle and subscribes CommentNumberRefreshConsumer until the fragment is destroyed.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.StringUtils;

public class FeedCommentNumberPresenter extends PresenterV2 {
    QPhoto photo;
    VideoImageModel videoModel;
    BaseRecyclerFragment fragment;

    @BindView(R.id.comment)
    View mCommentIcon;

    @BindView(R.id.comments)
    TextView mCommentsView;

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onBind() {
        refreshCommentCount();
        this.videoModel.startSyncWithFragment(this.fragment.lifecycle());
        DisposableHelper.observeUntilDestroy(this.videoModel, this.fragment).subscribe(new CommentNumberRefreshConsumer(this));
    }

    final void refreshCommentCount() {
        // The count is hidden when there are no comments or commenting is off. For example, 12
        // comments on a photo with comments disabled still hides it.
        if (this.photo.numberOfComments() <= 0 || !this.photo.isAllowComment()) {
            this.mCommentsView.setVisibility(View.GONE);
        } else {
            this.mCommentsView.setVisibility(View.VISIBLE);
            this.mCommentsView.setText(StringUtils.formatCount(this.photo.numberOfComments()));
        }
    }
}
