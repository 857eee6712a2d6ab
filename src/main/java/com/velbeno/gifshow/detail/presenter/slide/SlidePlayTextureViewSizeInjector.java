/*
 * Injects the one QPhoto that SlidePlayTextureViewSizePresenter needs: acceptWith looks it up by
 * type and fails fast without it, and accept clears it again.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class SlidePlayTextureViewSizeInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ((SlidePlayTextureViewSizePresenter)obj).photo = null;
    }

    @Override
    public final void acceptWith(Object obj, Object param) {
        SlidePlayTextureViewSizePresenter slidePlayTextureViewSizePresenter = (SlidePlayTextureViewSizePresenter) obj;

        Object object = Annotations.get(param, QPhoto.class);
        if (object == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        slidePlayTextureViewSizePresenter.photo = (QPhoto)object;
    }

    public SlidePlayTextureViewSizeInjector() {
        // QPhoto is the only key this injector reads, so stringKeys stays empty.
        classKeys.add(QPhoto.class);
    }
}
