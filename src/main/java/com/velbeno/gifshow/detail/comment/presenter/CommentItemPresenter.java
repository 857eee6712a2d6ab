/*
 * Presenter holding one comment field, which CommentItemPresenterBinder fills; its onBind does
 * nothing.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;

public class CommentItemPresenter extends PresenterV2 {
    QComment comment;

    @Override
    protected final void onBind() {
    }
}
