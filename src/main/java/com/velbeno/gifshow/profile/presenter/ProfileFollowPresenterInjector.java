/*
 * Injects and clears the fragment, photo and user fields of a ProfileFollowPresenter through the
 * Annotations registry. acceptWith treats the FRAGMENT key as optional and the QPhoto and QUser
 * types as required, throwing IllegalArgumentException when either is absent. accept sets all
 * three fields back to null.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class ProfileFollowPresenterInjector implements Receiver {

    private final Set<String> registeredKeys = new HashSet<>();
    private final Set<Class> registeredTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ProfileFollowPresenter presenter = (ProfileFollowPresenter) obj;
        presenter.listAdapter = null;
        presenter.photo = null;
        presenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object source) {
        ProfileFollowPresenter presenter = (ProfileFollowPresenter) obj;
        Object fieldValue0 = Annotations.getByName(source, "FRAGMENT");
        // An absent fragment leaves the field unchanged rather than nulling it.
        if (fieldValue0 != null)
            presenter.listAdapter = (BaseRecyclerFragment) fieldValue0;
        Object fieldValue1 = Annotations.get(source, QPhoto.class);
        if (fieldValue1 == null)
            throw new IllegalArgumentException("mPhoto 不能为空");
        presenter.photo = (QPhoto) fieldValue1;
        Object fieldValue2 = Annotations.get(source, QUser.class);
        // If only the user is missing, the fragment and photo are already assigned when this
        // throws.
        if (fieldValue2 == null)
            throw new IllegalArgumentException("mUser 不能为空");
        presenter.user = (QUser) fieldValue2;
    }

    public ProfileFollowPresenterInjector() {
        this.registeredKeys.add("FRAGMENT");
        this.registeredTypes.add(QPhoto.class);
        this.registeredTypes.add(QUser.class);
    }
}
