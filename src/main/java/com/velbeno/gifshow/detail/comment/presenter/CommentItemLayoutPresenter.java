/*
 * Gives the comment row its long-press behaviour: each bind sets a new
 * CommentItemLongClickListener, built from this presenter, on the frame view, replacing any
 * listener an earlier bind left.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;

public class CommentItemLayoutPresenter extends PresenterV2 {
    QComment comment;
    CommentActionListener commentActions;
    @BindView(2131493055) View mFrameView;

    @Override
    protected final void onBind() {
        this.mFrameView.setOnLongClickListener(new CommentItemLongClickListener(this));
    }
}
