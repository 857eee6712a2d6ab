/*
 * Injects and clears the log-listener holder and photo of a ProfilePhotoLogPresenter through the
 * Annotations registry. The LOG_LISTENER holder is copied only when the source has that name. The
 * QPhoto is required, and its absence throws IllegalArgumentException. accept nulls both fields.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class ProfilePhotoLogPresenterInjector implements Receiver {

    private final Set<String> registeredKeys = new HashSet<>();
    private final Set<Class> registeredTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ProfilePhotoLogPresenter presenter = (ProfilePhotoLogPresenter) obj;
        presenter.logListener = null;
        presenter.photo = null;
    }

    @Override
    public final void acceptWith(Object obj, Object source) {
        ProfilePhotoLogPresenter presenter = (ProfilePhotoLogPresenter) obj;
        // hasName is checked first, so an absent key leaves the field as it was.
        if (Annotations.hasName(source, "LOG_LISTENER"))
            presenter.logListener = Annotations.getNamed(source, "LOG_LISTENER", Holder.class);
        Object fieldValue0 = Annotations.get(source, QPhoto.class);
        if (fieldValue0 == null)
            throw new IllegalArgumentException("mPhoto 不能为空");
        presenter.photo = (QPhoto) fieldValue0;
    }

    public ProfilePhotoLogPresenterInjector() {
        this.registeredKeys.add("LOG_LISTENER");
        this.registeredTypes.add(QPhoto.class);
    }
}
