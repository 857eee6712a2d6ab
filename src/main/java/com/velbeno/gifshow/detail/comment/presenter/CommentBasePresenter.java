/*
 * Base presenter whose comment, page list, fragment and adapter position are injected by
 * CommentBasePresenterBinder. Its onBind is empty and final, so subclasses cannot override it.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

public class CommentBasePresenter extends PresenterV2 {
    QComment comment;
    PagedList<?, ?> detailPageList;
    BaseRecyclerListFragment fragment;
    int position;

    @Override
    protected final void onBind() {
    }
}
