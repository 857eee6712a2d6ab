/*
 * Injects a HorizontalIndicatorPresenter's slide-play holder, scroll listener set and photo from a
 * value bag, and accept nulls all three. Only the photo is mandatory: acceptWith throws
 * IllegalArgumentException when the bag yields no QPhoto, while the other two are set only when
 * present.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class HorizontalIndicatorPresenterInjector implements Receiver {
    private final Set<String> requiredKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        HorizontalIndicatorPresenter t = (HorizontalIndicatorPresenter)target;
        t.slidePlayEnabled = null;
        t.scrollListeners = null;
        t.photo = null;
    }

    @Override
    public final void acceptWith(Object target, Object targetBag) {
        HorizontalIndicatorPresenter t = (HorizontalIndicatorPresenter)target;
        // An absent DETAIL_ENABLE_SLIDE_PLAY entry leaves slidePlayEnabled unchanged rather than
        // clearing it.
        if (Annotations.hasName(targetBag, "DETAIL_ENABLE_SLIDE_PLAY"))
            t.slidePlayEnabled = Annotations.getNamed(targetBag, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        // Looked up by name and cast to a raw Set; a null result skips the assignment, so the
        // field keeps its previous value.
        Set mScrollListenersSet = (Set)Annotations.getByName(targetBag, "DETAIL_SCROLL_LISTENERS");
        if (mScrollListenersSet != null)
            t.scrollListeners = mScrollListenersSet;
        // The photo is checked last, so when it throws, the two optional fields may already have
        // been written.
        QPhoto mPhotoQPhoto = Annotations.get(targetBag, QPhoto.class);
        if (mPhotoQPhoto ==  null)
            throw new IllegalArgumentException("mPhoto 不能为空");
        else
            t.photo = mPhotoQPhoto;
    }

    public HorizontalIndicatorPresenterInjector() {
        this.requiredKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.requiredKeys.add("DETAIL_SCROLL_LISTENERS");
        this.requiredTypes.add(QPhoto.class);
    }
}
