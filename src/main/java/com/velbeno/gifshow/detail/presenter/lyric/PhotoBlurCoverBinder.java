/*
 * Copies the photo and the poster event stream into a PhotoBlurCoverPresenter, and accept clears
 * both again.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class PhotoBlurCoverBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void accept(Object obj) {
        // Both injected fields become null here, so photoEvents must be set again before
        // BlurCoverSubscribeFunction is applied.
        PhotoBlurCoverPresenter photoBlurCoverPresenter = (PhotoBlurCoverPresenter) obj;
        photoBlurCoverPresenter.photo = null;
        photoBlurCoverPresenter.photoEvents = null;
    }

    @Override
    public final void acceptWith(Object presenter, Object foundationHolder) {
        PhotoBlurCoverPresenter photoBlurCoverPresenter = (PhotoBlurCoverPresenter) presenter;
        // The photo is required and is found by class. Without it, binding throws
        // IllegalArgumentException before the poster stream is read.
        Object obj = Annotations.get(foundationHolder, QPhoto.class);
        if (obj == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        photoBlurCoverPresenter.photo = (QPhoto) obj;
        // The poster stream is optional. When DETAIL_POSTER_EVENT is absent, photoEvents keeps its
        // previous value.
        obj = Annotations.getByName(foundationHolder, "DETAIL_POSTER_EVENT");
        if (obj != null) {
            photoBlurCoverPresenter.photoEvents = (io.reactivex.Observable) obj;
        }
    }

    public PhotoBlurCoverBinder() {
        this.classKeys.add(QPhoto.class);
        this.stringKeys.add("DETAIL_POSTER_EVENT");
    }
}
