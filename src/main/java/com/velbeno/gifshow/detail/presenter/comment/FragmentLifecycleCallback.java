/*
 * Finishes setting up the comment fragment once the child fragment manager reports that its view
 * exists, writing the found views back into shared presenter fields. The presenter registers it
 * once. It acts only for the presenter's own comment fragment, and then does four things: it hooks
 * drag, offset and click handling, gives the controller the editor placeholder, completes a show
 * request left pending by openComment or onPlayStart, and attaches the presenter's icon animator
 * listeners to the fragment.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.slideplay.NestedParentRelativeLayout;
import com.velbeno.gifshow.widget.ExpandIconView;

final class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    final SlidePlayCommentPresenter presenter;

    FragmentLifecycleCallback(SlidePlayCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        if (f == this.presenter.commentFragment && v != null) {
            // onPlayStart calls onPageShow only on a fragment that is already added, so a fragment
            // whose view appears during playback catches up here.
            if (this.presenter.resumed) {
                this.presenter.commentFragment.onPageShow();
            }
            this.presenter.expandIcon = (ExpandIconView) v.findViewById(R.id.expand_icon);
            this.presenter.editorHolderText = v.findViewById(R.id.comment_editor_holder_text);
            presenter.commentController.commentView = presenter.editorHolderText;
            NestedParentRelativeLayout slidePlayCommentFrame =
                    (NestedParentRelativeLayout) v.findViewById(R.id.slide_play_comment_frame);
            if (slidePlayCommentFrame != null) {
                slidePlayCommentFrame.setOnDragListener(new CommentDragListener(this));
                slidePlayCommentFrame.setOnOffsetChangeListener(new CommentSlideOffsetListener(this));
                // When comments are not allowed, the placeholder gets the hint colour and the
                // limit text and no click listener, so tapping it opens nothing.
                if (!presenter.photo.isAllowComment()) {
                    ((TextView) presenter.editorHolderText).setTextColor(
                            presenter.getResources().getColor(R.color.slide_play_detail_editor_holder_text_hint));
                    presenter.commentController.setCommentText(presenter.getString(R.string.comment_limit));
                } else {
                    presenter.editorHolderText.setOnClickListener(new CommentPanelClickListener(this));
                }
                // The pending flag is consumed here. When the detail params asked to show comments
                // on entry the panel appears without animation; other pending requests slide in.
                if (presenter.pendingShowComment) {
                    presenter.pendingShowComment = false;
                    presenter.showCommentPanel(!presenter.detailParam.mShowComment);
                }
                presenter.commentFragment.startAnimListeners.add(presenter.showAnimatorListener);
                presenter.commentFragment.endAnimListeners.add(presenter.hideAnimatorListener);
            }
        }
    }
}
