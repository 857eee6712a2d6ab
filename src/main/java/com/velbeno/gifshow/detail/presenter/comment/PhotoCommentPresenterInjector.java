/*
 * Injects PhotoCommentPresenter's dependencies from a registry: acceptWith reads each one by name
 * or by type and assigns it, and accept nulls every field acceptWith can fill. The comment
 * fragment and the photo are required and throw IllegalArgumentException when absent. The other
 * three fields keep their current value when nothing is registered. The constructor records the
 * names and classes the lookups use.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class PhotoCommentPresenterInjector implements Receiver {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void accept(Object target) {
        PhotoCommentPresenter targetCasted = (PhotoCommentPresenter) target;
        // Clears the same five fields acceptWith sets, dropping the presenter's references.
        targetCasted.commentSubject = null;
        targetCasted.detailContext = null;
        targetCasted.commentVisibleState = null;
        targetCasted.photo = null;
        targetCasted.listFragment = null;
    }

    @Override
    public final void acceptWith(Object target, Object registry) {
        PhotoCommentPresenter targetCasted = (PhotoCommentPresenter) target;
        // Optional: when nothing is registered under this name the field is left as it was.
        Object byName = Annotations.getByName(registry, "DETAIL_ADJUST_EVENT");
        if (byName != null) {
            targetCasted.commentSubject = (io.reactivex.subjects.Subject) byName;
        }
        // Looked up by class; a missing comment fragment stops injection before the photo is read.
        byName = Annotations.get(registry, com.velbeno.gifshow.detail.comment2.CommentFragment.class);
        if (byName != null) {
            targetCasted.detailContext = (com.velbeno.gifshow.detail.comment2.CommentFragment) byName;
        } else {
            throw new IllegalArgumentException("mCommentsFragment 不能为空");
        }
        // hasName guards the lookup, so the Holder is assigned only when the name is registered;
        // its contents are not checked.
        if (Annotations.hasName(registry, "DETAIL_ENABLE_SLIDE_PLAY")) {
            targetCasted.commentVisibleState = Annotations.getNamed(registry, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        byName = Annotations.get(registry, QPhoto.class);
        if (byName != null) {
            targetCasted.photo = (QPhoto) byName;
        } else {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        byName = Annotations.getByName(registry, "FRAGMENT");
        if (byName != null) {
            targetCasted.listFragment = (BaseRecyclerFragment) byName;
        }
    }

    /**
     * Each name queried with getByName or getNamed goes into keys and each class queried with get
     * goes into types: three names, two classes.
     */
    public PhotoCommentPresenterInjector() {
        this.keys.add("DETAIL_ADJUST_EVENT");
        this.types.add(com.velbeno.gifshow.detail.comment2.CommentFragment.class);
        this.keys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.types.add(QPhoto.class);
        this.keys.add("FRAGMENT");
    }
}
