/*
 * Copies shared page objects out of a source into a PhotoSlidingTabPresenter, looking each up
 * through Annotations by class or by name. acceptWith fills the fields and accept sets all four
 * back to null. Only the CommentFragment is required; each optional object that is absent leaves
 * its field as it was.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.support.v7.widget.RecyclerView;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

/* Injects the shared detail-page objects into a PhotoSlidingTabPresenter. */
public final class PhotoSlidingTabBinder implements Receiver {
    /**
     * Names of objects looked up by name; filled in the constructor.
     */
    private final Set<String> stringKeys = new HashSet();
    /**
     * Classes of objects looked up by type; filled in the constructor.
     */
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void acceptWith(Object object, Object source) {
        // The cast throws ClassCastException if the target is not a PhotoSlidingTabPresenter.
        PhotoSlidingTabPresenter target = (PhotoSlidingTabPresenter) object;
        Object o = Annotations.get(source, CommentFragment.class);
        if (o != null) {
            target.detailFragment = (CommentFragment) o;
        } else {
            // A missing CommentFragment aborts binding before any optional field is touched.
            throw new IllegalArgumentException("mCommentsFragment 不能为空");
        }
        // Optional: when the name is absent, listHelper keeps its previous value rather than being
        // set to null.
        o = Annotations.getByName(source, "FRAGMENT");
        if (o != null) {
            target.listHelper = (BaseRecyclerFragment) o;
        }
        o = Annotations.getByName(source, "DETAIL_PAGE");
        if (o != null) {
            target.pageSubject = (PublishSubject) o;
        }
        // Assigned only when the source holds the name; otherwise recyclerView is left untouched.
        if (Annotations.hasName(source, "DETAIL_RECYCLER_VIEW")) {
            target.recyclerView = (RecyclerView) Annotations.getByName(source, "DETAIL_RECYCLER_VIEW");
        }
    }

    /* Clears the injected references. */
    @Override
    public final void accept(Object object) {
        PhotoSlidingTabPresenter target = (PhotoSlidingTabPresenter) object;
        // Resetting every injected field means the presenter holds none of the page objects after
        // release.
        target.listHelper = null;
        target.pageSubject = null;
        target.recyclerView = null;
        target.detailFragment = null;
    }

    public PhotoSlidingTabBinder() {
        this.classKeys.add(CommentFragment.class);
        this.stringKeys.add("FRAGMENT");
        this.stringKeys.add("DETAIL_PAGE");
    }
}
