/*
 * Makes the whole comment frame clickable; the click goes to CommentMenuClickListener.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

public class CommentClickPresenter extends PresenterV2 {
    @BindView(R.id.comment_frame)
    View mFrameView;
    QComment comment;
    CommentActionListener callerContext;
    Holder<Boolean> clickSubject;
    PhotoDetailActivity.PhotoDetailParam detailParam;

    @Override
    protected final void onBind() {
        // The listener receives this presenter, so it can use comment, callerContext, clickSubject
        // and detailParam.
        this.mFrameView.setOnClickListener(new CommentMenuClickListener(this));
    }
}
