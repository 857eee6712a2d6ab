/*
 * Injects the photo and user that a ReportPresenter needs, and clears them again in accept. Both
 * values are required: acceptWith throws IllegalArgumentException when either is missing from the
 * context object.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;

import java.util.HashSet;
import java.util.Set;

public final class ReportPresenterInjector implements Receiver {
    private final Set<String> injectedKeys = new HashSet<>();
    private final Set<Class> injectedTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ReportPresenter reportPresenter = (ReportPresenter) obj;
        reportPresenter.photo = null;
        reportPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        ReportPresenter reportPresenter = (ReportPresenter) obj;
        // QPhoto is checked and assigned before QUser, so a missing user leaves the photo already
        // set on the presenter.
        Object obj3 = Annotations.get(obj2, QPhoto.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mPhoto \u4e0d\u80fd\u4e3a\u7a7a");
        }
        reportPresenter.photo = (QPhoto) obj3;
        obj3 = Annotations.get(obj2, QUser.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mUser \u4e0d\u80fd\u4e3a\u7a7a");
        }
        reportPresenter.user = (QUser) obj3;
    }

    /**
     * Registers only the two required types and records no names.
     */
    public ReportPresenterInjector() {
        this.injectedTypes.add(QPhoto.class);
        this.injectedTypes.add(QUser.class);
    }
}
