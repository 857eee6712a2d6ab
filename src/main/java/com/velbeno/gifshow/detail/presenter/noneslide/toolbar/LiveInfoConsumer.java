/*
 * Reacts to a live-info response. When the response reports live, it stores the live data on the
 * photo, reports a "live" comment action, resizes the avatar, fades in the ring and text, and two
 * seconds later starts the avatar rotation.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.widget.FrameLayout;

import io.reactivex.functions.Consumer;

import com.velbeno.gifshow.detail.callback.CommentActionListener.CommentAction;
import com.velbeno.gifshow.model.response.LiveInfoResponse;
import com.velbeno.utility.UiUtils;

final class LiveInfoConsumer implements Consumer {
    private final DetailPlayLiveTipPresenter presenter;

    LiveInfoConsumer(DetailPlayLiveTipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        DetailPlayLiveTipPresenter detailPlayLiveTipPresenter = this.presenter;
        // Responses that are not live do nothing, so the avatar keeps its earlier size and the tip
        // views stay as they were.
        if (((LiveInfoResponse) obj).mIsLive) {
            detailPlayLiveTipPresenter.photo.setLiveInfo(((LiveInfoResponse) obj).mPhoto);
            detailPlayLiveTipPresenter.commentActionHolder.get().onCommentAdded(CommentAction.createComment(319, "live"));
            // Assumes the avatar sits in a FrameLayout; layout params from any other parent fail
            // this cast. Width and height both become 29 dp, with only a 3 dp right margin.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailPlayLiveTipPresenter.mAvatarView.getLayoutParams();
            layoutParams.width = layoutParams.height = UiUtils.dpToPx(detailPlayLiveTipPresenter.getContext(), 29.0f);
            layoutParams.setMargins(0, 0, UiUtils.dpToPx(detailPlayLiveTipPresenter.getContext(), 3.0f), 0);
            detailPlayLiveTipPresenter.mAvatarView.setLayoutParams(layoutParams);
            UiUtils.fadeIn(detailPlayLiveTipPresenter.mLiveTipRing);
            UiUtils.fadeIn(detailPlayLiveTipPresenter.mLiveTipText);
            detailPlayLiveTipPresenter.getView().postDelayed(new LiveTipDelayRunnable(detailPlayLiveTipPresenter), 2000L);
        }
    }
}
