/*
 * Wires SlidePlayVerticalPhotoTouchPresenter with two optional event subjects, found by name, and
 * a required QPhoto, found by type. acceptWith sets all three and accept clears them. The
 * constructor lists the two names and the one class that acceptWith reads.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class SlidePlayVerticalPhotoTouchInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        SlidePlayVerticalPhotoTouchPresenter slidePlayVerticalPhotoTouchPresenter = (SlidePlayVerticalPhotoTouchPresenter) obj;
        slidePlayVerticalPhotoTouchPresenter.screenEventSubject = null;
        slidePlayVerticalPhotoTouchPresenter.touchSubject = null;
        slidePlayVerticalPhotoTouchPresenter.photo = null;
    }

    @Override
    public final void acceptWith(Object obj, Object param) {
        SlidePlayVerticalPhotoTouchPresenter slidePlayVerticalPhotoTouchPresenter = (SlidePlayVerticalPhotoTouchPresenter) obj;
        Object object = Annotations.getByName(param, "DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
        if (object != null) {
            slidePlayVerticalPhotoTouchPresenter.screenEventSubject = (PublishSubject) object;
        }
        // The subject found under the double-click-like name is stored as touchSubject; the raw
        // PublishSubject cast carries no element type, so a wrong type only surfaces when items
        // are consumed.
        object = Annotations.getByName(param, "DETAIL_DOUBLE_CLICK_LIKE");
        if (object != null) {
            slidePlayVerticalPhotoTouchPresenter.touchSubject = (PublishSubject) object;
        }
        object = Annotations.get(param, QPhoto.class);
        if (object == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        slidePlayVerticalPhotoTouchPresenter.photo = (QPhoto)object;
    }

    public SlidePlayVerticalPhotoTouchInjector() {
        stringKeys.add("DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
        stringKeys.add("DETAIL_DOUBLE_CLICK_LIKE");
        classKeys.add(QPhoto.class);
    }
}
