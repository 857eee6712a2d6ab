/*
 * Binds and releases the caller context, fragment, profile param and user fields of a
 * ProfileHeaderPresenter through the Annotations registry. acceptWith requires the context, param
 * and user, throwing IllegalArgumentException for any that is missing, while the FRAGMENT key is
 * optional. accept nulls all four fields. The constructor lists the three types and one key it
 * reads in the two sets.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class ProfileHeaderPresenterInjector implements Receiver {

    private final Set<String> registeredKeys = new HashSet<>();
    private final Set<Class> registeredTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ProfileHeaderPresenter presenter = (ProfileHeaderPresenter) obj;
        presenter.profileHost = null;
        presenter.listAdapter = null;
        presenter.profileParam = null;
        presenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object source) {
        ProfileHeaderPresenter presenter = (ProfileHeaderPresenter) obj;
        Object fieldValue0 = Annotations.get(source, ProfileCallerContext.class);
        if (fieldValue0 == null)
            throw new IllegalArgumentException("mCallerContext 不能为空");
        presenter.profileHost = (ProfileCallerContext) fieldValue0;
        Object fieldValue1 = Annotations.getByName(source, "FRAGMENT");
        // When the fragment is absent, the field keeps its previous value instead of being
        // cleared.
        if (fieldValue1 != null)
            presenter.listAdapter = (BaseRecyclerFragment) fieldValue1;
        Object fieldValue2 = Annotations.get(source, ProfileParam.class);
        if (fieldValue2 == null)
            throw new IllegalArgumentException("mParam 不能为空");
        presenter.profileParam = (ProfileParam) fieldValue2;
        Object fieldValue3 = Annotations.get(source, QUser.class);
        // Checks run in assignment order, so a missing user throws after the context, fragment and
        // param are already set.
        if (fieldValue3 == null)
            throw new IllegalArgumentException("mUser 不能为空");
        presenter.user = (QUser) fieldValue3;
    }

    public ProfileHeaderPresenterInjector() {
        this.registeredTypes.add(ProfileCallerContext.class);
        this.registeredKeys.add("FRAGMENT");
        this.registeredTypes.add(ProfileParam.class);
        this.registeredTypes.add(QUser.class);
    }
}
