package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;

/**
 * Marks a comment row whose author is the viewer's friend ("Friend") or is near the viewer
 * ("Nearby"); friend wins when both hold. Rows without the label view are left alone.
 */
public class CommentFriendLocalPresenter extends PresenterV2 {
    QComment comment;

    private TextView mLabelView;

    @Override
    protected void onCreate() {
        mLabelView = findViewById(R.id.comment_friend_local_label);
    }

    @Override
    protected void onBind() {
        if (mLabelView == null) {
            return;
        }
        if (comment != null && comment.mIsFriendComment) {
            mLabelView.setText(R.string.comment_label_friend);
            mLabelView.setVisibility(View.VISIBLE);
        } else if (comment != null && comment.mIsNearbyAuthor) {
            mLabelView.setText(R.string.comment_label_nearby);
            mLabelView.setVisibility(View.VISIBLE);
        } else {
            mLabelView.setVisibility(View.GONE);
        }
    }
}
