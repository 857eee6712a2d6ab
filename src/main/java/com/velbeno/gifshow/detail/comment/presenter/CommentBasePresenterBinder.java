/*
 * Fills and clears the fields of CommentBasePresenter. The comment is looked up by type and is
 * required. The fragment, page list and adapter position are looked up by the names "FRAGMENT",
 * "DETAIL_PAGE_LIST" and "ADAPTER_POSITION" and are optional.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.HashSet;
import java.util.Set;

public final class CommentBasePresenterBinder implements Receiver {
    private final Set<Class> classFields = new HashSet();
    private final Set<String> keyFields = new HashSet();

    /**
     * classFields holds the one type read by class, and keyFields holds the three names read by
     * key.
     */
    public CommentBasePresenterBinder() {
        this.classFields.add(QComment.class);
        this.keyFields.add("FRAGMENT");
        this.keyFields.add("DETAIL_PAGE_LIST");
        this.keyFields.add("ADAPTER_POSITION");
    }

    @Override
    public final void accept(Object target) {
        CommentBasePresenter commentBasePresenter = (CommentBasePresenter) target;
        commentBasePresenter.comment = null;
        commentBasePresenter.fragment = null;
        commentBasePresenter.detailPageList = null;
        // position is a primitive, so it is reset to 0 instead of null.
        commentBasePresenter.position = 0;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        CommentBasePresenter commentBasePresenter = (CommentBasePresenter) target;
        Object value = Annotations.get(source, QComment.class);
        if (value == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        commentBasePresenter.comment = (QComment) value;
        value = Annotations.getByName(source, "FRAGMENT");
        // An absent optional value leaves the field unchanged rather than clearing it. Calling
        // accept first is what makes a missing fragment, page list or position come out as null or
        // 0.
        if (value != null) {
            commentBasePresenter.fragment = (BaseRecyclerListFragment) value;
        }
        value = Annotations.getByName(source, "DETAIL_PAGE_LIST");
        if (value != null) {
            commentBasePresenter.detailPageList = (PagedList) value;
        }
        value = Annotations.getByName(source, "ADAPTER_POSITION");
        if (value != null) {
            // The stored value must be an Integer, and it is unboxed into the int field.
            commentBasePresenter.position = ((Integer) value).intValue();
        }
    }
}
