/*
 * Wires the comment header presenter to its layout. The constructor finds five views under the
 * source view, stores them in the presenter's fields and attaches debounced click handlers; unbind
 * later undoes all of it. The avatar and the right arrow both call the presenter's avatar handler,
 * and the follow view calls its follow handler. The three clicked views are also kept here so that
 * unbind can detach their listeners after it clears the presenter's fields.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class CommentHeaderPresenter_ViewBinding implements Unbinder {
    private CommentHeaderPresenter target;
    private View avatarClickView;
    private View followClickView;
    private View rightArrowClickView;

    public CommentHeaderPresenter_ViewBinding(CommentHeaderPresenter target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the field and method when the id is absent,
        // so a layout lacking any of these views breaks at construction rather than at click time.
        View view = Utils.findRequiredView(source, R.id.comment_header_avatar, "field 'mAvatarView' and method 'onClickAvatar'");
        target.mAvatarView = Utils.castView(view, R.id.comment_header_avatar, "field 'mAvatarView'", KwaiImageView.class);
        avatarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickAvatar();
            }
        });
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.comment_header_name, "field 'mUserNameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment_header_follow, "field 'mFollowView' and method 'onFollowClick'");
        target.mFollowView = Utils.castView(view, R.id.comment_header_follow, "field 'mFollowView'", TextView.class);
        followClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onFollowClick();
            }
        });
        target.mCaptionView = Utils.findRequiredViewAsType(source, R.id.comment_header_caption, "field 'mCaptionView'", TextView.class);
        // Stored as a plain View with no cast, and it opens the same avatar handler as the avatar
        // image, so tapping either view leads to one action.
        view = Utils.findRequiredView(source, R.id.comment_header_right_arrow, "field 'mRightArrowView' and method 'onClickAvatar'");
        target.mRightArrowView = view;
        rightArrowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickAvatar();
            }
        });
    }

    @Override
    public void unbind() {
        CommentHeaderPresenter target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAvatarView = null;
        target.mUserNameView = null;
        target.mFollowView = null;
        target.mCaptionView = null;
        target.mRightArrowView = null;
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        followClickView.setOnClickListener(null);
        followClickView = null;
        rightArrowClickView.setOnClickListener(null);
        rightArrowClickView = null;
    }
}
