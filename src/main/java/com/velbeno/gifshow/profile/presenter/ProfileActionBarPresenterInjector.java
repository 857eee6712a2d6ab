/*
 * Fills and clears the injectable fields of a ProfileActionBarPresenter from a source object
 * through the Annotations registry. acceptWith looks up three values by type and two by string
 * key. The typed values are required and throw IllegalArgumentException when absent, while the
 * keyed ones are optional. accept resets all five fields to null, undoing an earlier acceptWith.
 * The constructor records the three types and two keys this injector reads in the two sets.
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

public final class ProfileActionBarPresenterInjector implements Receiver {

    private final Set<String> registeredKeys = new HashSet<>();
    private final Set<Class> registeredTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        // Nulls every injected field so the presenter holds no references to the old context,
        // fragment, observers, param or user.
        ProfileActionBarPresenter presenter = (ProfileActionBarPresenter) obj;
        presenter.profileHost = null;
        presenter.listAdapter = null;
        presenter.loadingListeners = null;
        presenter.profileParam = null;
        presenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object source) {
        ProfileActionBarPresenter presenter = (ProfileActionBarPresenter) obj;
        Object fieldValue0 = Annotations.get(source, ProfileCallerContext.class);
        if (fieldValue0 == null)
            throw new IllegalArgumentException("mCallerContext 不能为空");
        presenter.profileHost = (ProfileCallerContext) fieldValue0;
        Object fieldValue1 = Annotations.getByName(source, "FRAGMENT");
        // Optional: when no FRAGMENT value is present the field keeps whatever value it already
        // had, rather than being cleared.
        if (fieldValue1 != null)
            presenter.listAdapter = (BaseRecyclerFragment) fieldValue1;
        Object fieldValue2 = Annotations.getByName(source, "PAGE_LIST_OBSERVER");
        if (fieldValue2 != null)
            presenter.loadingListeners = (Set) fieldValue2;
        Object fieldValue3 = Annotations.get(source, ProfileParam.class);
        // Checks run in field order, so a missing param throws after the caller context and any
        // optional values have already been assigned.
        if (fieldValue3 == null)
            throw new IllegalArgumentException("mParam 不能为空");
        presenter.profileParam = (ProfileParam) fieldValue3;
        Object fieldValue4 = Annotations.get(source, QUser.class);
        if (fieldValue4 == null)
            throw new IllegalArgumentException("mUser 不能为空");
        presenter.user = (QUser) fieldValue4;
    }

    public ProfileActionBarPresenterInjector() {
        this.registeredTypes.add(ProfileCallerContext.class);
        this.registeredKeys.add("FRAGMENT");
        this.registeredKeys.add("PAGE_LIST_OBSERVER");
        this.registeredTypes.add(ProfileParam.class);
        this.registeredTypes.add(QUser.class);
    }
}
