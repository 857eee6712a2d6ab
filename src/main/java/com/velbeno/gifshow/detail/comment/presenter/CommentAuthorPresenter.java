/*
 * Shows a comment author's formatted name, adds a colored creator label when that author also
 * posted the photo, and makes the name clickable.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.text.SpannableStringBuilder;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.CommentTextSpans;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.UserNameFormatter;

public class CommentAuthorPresenter extends PresenterV2 {
    @BindView(R.id.name)
    FastTextView mNameView;
    QComment comment;
    CommentActionListener callerContext;
    PhotoDetailActivity.PhotoDetailParam detailParam;

    @Override
    protected final void onBind() {
        // With no user, the view keeps its earlier text and click listener.
        QUser commentUser = comment.getUser();
        if (commentUser != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(UserNameFormatter.format(commentUser.getId(), commentUser.getName()));
            // Needs detailParam.mPhoto, its user and the commenter's id to be non-null; the ids
            // are compared as strings.
            if (commentUser.getId().equals(detailParam.mPhoto.getUser().getId())) {
                CommentTextSpans.appendColoredText(getString(R.string.video_creator), builder);
            }
            mNameView.setText(builder);
            // The listener gets this presenter, so it reads comment, callerContext and detailParam
            // when the click happens.
            mNameView.setOnClickListener(new CommentAuthorClickListener(this));
        }
    }
}
