/*
 * Sets and clears the two injected fields of a ProfileNavigationPresenter through the Annotations
 * registry. acceptWith requires a ProfileCallerContext, stored in the field named fragment, and a
 * QUser, throwing IllegalArgumentException when either is missing. accept nulls both.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class ProfileNavigationPresenterInjector implements Receiver {

    private final Set<String> registeredKeys = new HashSet<>();
    private final Set<Class> registeredTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ProfileNavigationPresenter presenter = (ProfileNavigationPresenter) obj;
        presenter.fragment = null;
        presenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object source) {
        ProfileNavigationPresenter presenter = (ProfileNavigationPresenter) obj;
        Object fieldValue0 = Annotations.get(source, ProfileCallerContext.class);
        if (fieldValue0 == null)
            throw new IllegalArgumentException("mCallerContext 不能为空");
        presenter.fragment = (ProfileCallerContext) fieldValue0;
        Object fieldValue1 = Annotations.get(source, QUser.class);
        // A missing user throws after the context field has already been assigned.
        if (fieldValue1 == null)
            throw new IllegalArgumentException("mUser 不能为空");
        presenter.user = (QUser) fieldValue1;
    }

    /**
     * Only types are registered; this injector reads no string keys.
     */
    public ProfileNavigationPresenterInjector() {
        this.registeredTypes.add(ProfileCallerContext.class);
        this.registeredTypes.add(QUser.class);
    }
}
