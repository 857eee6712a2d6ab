/*
 * Shows the like button, the selected state and the formatted count for comments that are neither
 * sending nor failed and that may be liked, and hides the frame otherwise. A tap is refused while
 * offline, and otherwise records the comment's id in the likeStates map.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.utility.StringUtils;

import java.util.Map;

public class GameReviewCommentLikePresenter extends PresenterV2 {

    @BindView(R.id.comment_like_frame)
    View mLikeFrame;

    @BindView(R.id.comment_like)
    ImageView mLikeView;

    @BindView(R.id.comment_like_count)
    TextView mLikeCount;

    @BindView(R.id.name_frame)
    View mNameFrame;

    QGameReviewComment comment;

    Map<String, Boolean> likeStates;

    boolean isLikeable;

    @Override
    protected void onBind() {
        // Status 1 or 2, or isLikeable false, hides the like frame.
        if (comment.getStatus() != 2 && comment.getStatus() != 1 && isLikeable) {
            mLikeFrame.setVisibility(View.VISIBLE);
            // The selected state and the count come straight from the comment's mLiked and
            // mLikedCount fields.
            mLikeView.setSelected(comment.mLiked);
            mLikeCount.setText(StringUtils.formatCount(comment.mLikedCount));
            // Both branches update the name margin, so the margin does not depend on whether the
            // like frame is shown.
            updateNameFrameMargin();
        } else {
            mLikeFrame.setVisibility(View.GONE);
            updateNameFrameMargin();
        }
    }

    @OnClick({R.id.comment_like_frame})
    void onLikeClick() {
        if (!HttpUtil.isNetworkAvailable()) {
            // The empty array fills the varargs format arguments.
            ToastUtil.alert(R.string.network_unavailable, new Object[0]);
        } else {
            // likeStates is keyed by comment id; once an id maps to TRUE, later taps on that
            // comment return here.
            Boolean isPraised = likeStates.get(comment.getId());
            if (isPraised != null && isPraised.booleanValue()) {
                return;
            }
            likeStates.put(comment.getId(), Boolean.TRUE);
        }
    }

    private void updateNameFrameMargin() {
        // Top-level comments get a right margin of six times margin_default on the name frame; sub
        // comments are left as they are.
        if (!comment.isSub()) {
            ((RelativeLayout.LayoutParams) mNameFrame.getLayoutParams()).rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_default) * 6;
        }
    }
}
