/*
 * Gives SlidePlayVerticalCoverPresenter its QPhoto: acceptWith fetches it by type and throws
 * IllegalArgumentException if none is present, and accept sets it back to null.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class SlidePlayVerticalCoverInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ((SlidePlayVerticalCoverPresenter)obj).photo = null;
    }

    @Override
    public final void acceptWith(Object obj, Object param) {
        SlidePlayVerticalCoverPresenter slidePlayVerticalCoverPresenter = (SlidePlayVerticalCoverPresenter) obj;

        Object object = Annotations.get(param, QPhoto.class);
        if (object == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        slidePlayVerticalCoverPresenter.photo = (QPhoto)object;
    }

    public SlidePlayVerticalCoverInjector() {
        // The photo is this injector's only dependency, so only classKeys gets an entry.
        classKeys.add(QPhoto.class);
    }
}
