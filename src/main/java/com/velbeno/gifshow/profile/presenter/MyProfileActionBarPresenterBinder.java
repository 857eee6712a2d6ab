/*
 * Injects and clears the dependencies of a MyProfileActionBarPresenter from an annotation-keyed
 * object registry. acceptWith reads a caller context, an optional fragment named "FRAGMENT", a
 * ProfileParam.StickyTabParam and a QUser from the source object and stores them on the presenter.
 * accept nulls those four fields. Unlike the header binders, this one asks for the nested
 * StickyTabParam type rather than ProfileParam itself, so a source that holds only a ProfileParam
 * fails here.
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

public final class MyProfileActionBarPresenterBinder implements Receiver {

    /**
     * Holds the name-based lookup key used for the optional fragment.
     */
    private final Set<String> requiredKeys = new HashSet<String>();
    private final Set<Class> requiredClasses = new HashSet<Class>();

    public MyProfileActionBarPresenterBinder() {
        requiredClasses.add(ProfileCallerContext.class);
        requiredKeys.add("FRAGMENT");
        requiredClasses.add(ProfileParam.StickyTabParam.class);
        requiredClasses.add(QUser.class);
    }

    /**
     * Nulls the four injected fields; passing any other presenter type throws ClassCastException
     * at the cast.
     */
    @Override
    public final void accept(Object object) {
        MyProfileActionBarPresenter myProfileActionBarPresenter = (MyProfileActionBarPresenter) object;
        myProfileActionBarPresenter.profileManager = null;
        myProfileActionBarPresenter.recyclerFragment = null;
        myProfileActionBarPresenter.stickyTabParam = null;
        myProfileActionBarPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object object, Object object2) {
        MyProfileActionBarPresenter myProfileActionBarPresenter = (MyProfileActionBarPresenter) object;
        // Required values are checked one at a time in this order; a missing one throws
        // IllegalArgumentException naming that field, after earlier fields have already been
        // written.
        Object byClass = Annotations.get(object2, ProfileCallerContext.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        myProfileActionBarPresenter.profileManager = (ProfileCallerContext) byClass;
        // A missing fragment is tolerated and leaves any previously injected fragment in place.
        byClass = Annotations.getByName(object2, "FRAGMENT");
        if (byClass != null) {
            myProfileActionBarPresenter.recyclerFragment = (BaseRecyclerFragment) byClass;
        }
        byClass = Annotations.get(object2, ProfileParam.StickyTabParam.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mStickyTabParam 不能为空");
        }
        myProfileActionBarPresenter.stickyTabParam = (ProfileParam.StickyTabParam) byClass;
        byClass = Annotations.get(object2, QUser.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        myProfileActionBarPresenter.user = (QUser) byClass;
    }
}
