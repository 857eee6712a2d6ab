/*
 * Sets and clears a DetailLogPresenter's three injected fields from an Annotations context.
 * acceptWith takes the adjust-event subject and the log-listener holder only when they are
 * present, and throws IllegalArgumentException when the QPhoto lookup is null. accept nulls all
 * three fields.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class DetailLogPresenterInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet();
    private final Set<Class> injectionTypes = new HashSet();

    @Override
    public final void accept(Object obj) {
        DetailLogPresenter detailLogPresenter = (DetailLogPresenter) obj;
        detailLogPresenter.fullScreenSubject = null;
        detailLogPresenter.detailCallbackHolder = null;
        detailLogPresenter.photo = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        DetailLogPresenter detailLogPresenter = (DetailLogPresenter) obj;
        // An absent DETAIL_ADJUST_EVENT leaves fullScreenSubject untouched.
        // DetailLogPresenter.onBind subscribes to it without a null check, so binding needs this
        // entry present.
        Object byName = Annotations.getByName(obj2, "DETAIL_ADJUST_EVENT");
        if (byName != null) {
            detailLogPresenter.fullScreenSubject = (io.reactivex.subjects.Subject) byName;
        }
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            detailLogPresenter.detailCallbackHolder = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        // Checked last, so the two optional fields are already assigned when this throws.
        Object obj3 = Annotations.get(obj2, QPhoto.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        detailLogPresenter.photo = (QPhoto) obj3;
    }

    public DetailLogPresenterInjector() {
        this.injectionKeys.add("DETAIL_ADJUST_EVENT");
        this.injectionKeys.add("LOG_LISTENER");
        this.injectionTypes.add(QPhoto.class);
    }
}
