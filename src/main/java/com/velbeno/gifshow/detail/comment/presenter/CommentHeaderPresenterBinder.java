/*
 * Fills a CommentHeaderPresenter's fragment and photo fields from a source object, looking each
 * value up by its class through Annotations.get. acceptWith throws IllegalArgumentException if
 * either value is missing, so the presenter never gets only one of the two. accept resets both
 * fields to null.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.HashSet;
import java.util.Set;

public final class CommentHeaderPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<String>();
    private final Set<Class> classKeys = new HashSet<Class>();

    @Override
    public final void accept(Object target) {
        CommentHeaderPresenter presenter = (CommentHeaderPresenter) target;
        presenter.commentsFragment = null;
        presenter.photo = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        CommentHeaderPresenter commentHeaderPresenter = (CommentHeaderPresenter) target;
        Object value = Annotations.get(source, BaseRecyclerListFragment.class);
        // The fragment is checked and assigned before the photo is looked up, so a missing photo
        // throws after the fragment field has already been set.
        if (value == null) {
            throw new IllegalArgumentException("mCommentsFragment 不能为空");
        }
        commentHeaderPresenter.commentsFragment = (BaseRecyclerListFragment) value;
        value = Annotations.get(source, QPhoto.class);
        if (value == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        commentHeaderPresenter.photo = (QPhoto) value;
    }

    /**
     * Records the two classes this binder looks up in a source.
     */
    public CommentHeaderPresenterBinder() {
        classKeys.add(BaseRecyclerListFragment.class);
        classKeys.add(QPhoto.class);
    }
}
