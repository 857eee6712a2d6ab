/*
 * Wires SlideBarragePresenter's dependencies from a registry. acceptWith copies two named
 * subjects, the listener list and the fragment when present, and requires the
 * PhotoDetailCallerContext. accept nulls every field acceptWith sets. The constructor lists the
 * queried names in keys and the queried class in types.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlideBarragePresenterInjector implements Receiver {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void accept(Object target) {
        SlideBarragePresenter targetCasted = (SlideBarragePresenter) target;
        targetCasted.commentSubject = null;
        targetCasted.slidePlayListeners = null;
        targetCasted.slideContext = null;
        targetCasted.observerHost = null;
        targetCasted.visibilitySubject = null;
    }

    @Override
    public final void acceptWith(Object target, Object registry) {
        SlideBarragePresenter targetCasted = (SlideBarragePresenter) target;
        Object byName = Annotations.getByName(registry, "DETAIL_COMMENT_ADD");
        if (byName != null) {
            // The cast is unchecked at compile time; a registered value of another class fails
            // here with ClassCastException.
            targetCasted.commentSubject = (PublishSubject) byName;
        }
        byName = Annotations.getByName(registry, "DETAIL_ATTACH_LISTENERS");
        if (byName != null) {
            targetCasted.slidePlayListeners = (List) byName;
        }
        // The only required dependency: without it injection stops with IllegalArgumentException
        // after the two named fields above were already assigned.
        byName = Annotations.get(registry, PhotoDetailCallerContext.class);
        if (byName != null) {
            targetCasted.slideContext = (PhotoDetailCallerContext) byName;
        } else {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        // The same "FRAGMENT" name PhotoCommentPresenterInjector reads, stored here as the
        // presenter's observer host.
        byName = Annotations.getByName(registry, "FRAGMENT");
        if (byName != null) {
            targetCasted.observerHost = (BaseRecyclerFragment) byName;
        }
        byName = Annotations.getByName(registry, "DETAIL_COMMENT_FRAGMENT_OPERATION");
        if (byName != null) {
            targetCasted.visibilitySubject = (PublishSubject) byName;
        }
    }

    /**
     * Four names and one class, matching the lookups in acceptWith.
     */
    public SlideBarragePresenterInjector() {
        this.keys.add("DETAIL_COMMENT_ADD");
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.types.add(PhotoDetailCallerContext.class);
        this.keys.add("FRAGMENT");
        this.keys.add("DETAIL_COMMENT_FRAGMENT_OPERATION");
    }
}
