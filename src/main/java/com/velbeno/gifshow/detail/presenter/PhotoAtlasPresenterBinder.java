/*
 * Fills a PhotoAtlasPresenter's injected fields from a context object and resets them. Named
 * entries (attach listeners, slide-play flag, fragment, comment-fragment operation subject) are
 * copied only when present. The PhotoDetailCallerContext and QPhoto are looked up by type, and
 * each one throws IllegalArgumentException when absent. accept nulls all six fields.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoAtlasPresenterBinder implements Receiver {
    /**
     * Holds every name acceptWith looks up; acceptWith treats all of them as optional.
     */
    private final Set<String> requiredKeys = new HashSet();
    /**
     * Holds the two classes whose absence makes acceptWith throw.
     */
    private final Set<Class> requiredTypes = new HashSet();

    // Clears all injected fields.
    @Override
    public final void accept(Object object) {
        PhotoAtlasPresenter target = (PhotoAtlasPresenter) object;
        target.slidePlayListeners = null;
        target.pageContext = null;
        target.atlasFlag = null;
        target.listAdapter = null;
        target.photo = null;
        target.toggleSubject = null;
    }

    // Injects the fields from the source; required values must be present.
    @Override
    public final void acceptWith(Object object, Object source) {
        PhotoAtlasPresenter target = (PhotoAtlasPresenter) object;
        Object DETAIL_ATTACH_LISTENERS = Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
        if (DETAIL_ATTACH_LISTENERS != null) {
            target.slidePlayListeners = (List) DETAIL_ATTACH_LISTENERS;
        }
        // The caller context is fetched by its class, so the source must expose a
        // PhotoDetailCallerContext instance; slidePlayListeners, already assigned above, stays set
        // if this throws.
        Object PhotoDetailCallerContext = Annotations.get(source, PhotoDetailCallerContext.class);
        if (PhotoDetailCallerContext == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        target.pageContext = (PhotoDetailCallerContext) PhotoDetailCallerContext;
        if (Annotations.hasName(source, "DETAIL_ENABLE_SLIDE_PLAY")) {
            target.atlasFlag = Annotations.getNamed(source, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        // The FRAGMENT entry is cast to BaseRecyclerFragment and stored in listAdapter; an entry
        // of any other type fails with ClassCastException.
        Object FRAGMENT = Annotations.getByName(source, "FRAGMENT");
        if (FRAGMENT != null) {
            target.listAdapter = (BaseRecyclerFragment) FRAGMENT;
        }
        Object QPhoto = Annotations.get(source, QPhoto.class);
        if (QPhoto == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        target.photo = (QPhoto) QPhoto;
        // The comment-fragment operation entry is stored as a raw PublishSubject, which can both
        // emit items and be subscribed to.
        Object DETAIL_COMMENT_FRAGMENT_OPERATION = Annotations.getByName(source, "DETAIL_COMMENT_FRAGMENT_OPERATION");
        if (DETAIL_COMMENT_FRAGMENT_OPERATION != null) {
            target.toggleSubject = (PublishSubject) DETAIL_COMMENT_FRAGMENT_OPERATION;
        }
    }

    public PhotoAtlasPresenterBinder() {
        this.requiredKeys.add("DETAIL_ATTACH_LISTENERS");
        this.requiredTypes.add(PhotoDetailCallerContext.class);
        this.requiredKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.requiredKeys.add("FRAGMENT");
        this.requiredTypes.add(QPhoto.class);
        this.requiredKeys.add("DETAIL_COMMENT_FRAGMENT_OPERATION");
    }
}
