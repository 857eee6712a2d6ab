/*
 * Binds a MyProfileHeaderPresenter to values held in an annotation registry object. acceptWith
 * takes the ProfileCallerContext, the optional "FRAGMENT" entry, the ProfileParam and the QUser
 * from the source and assigns them to the presenter, throwing IllegalArgumentException for any
 * required one that is missing. accept clears those same fields to null. The listeners in this
 * package that read presenter.user and presenter.profileParam depend on this injection having run
 * first.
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

public final class MyProfileHeaderPresenterBinder implements Receiver {

    /**
     * The single named key, "FRAGMENT", looked up by name rather than by type.
     */
    private final Set<String> requiredKeys = new HashSet<String>();
    private final Set<Class> requiredClasses = new HashSet<Class>();

    public MyProfileHeaderPresenterBinder() {
        requiredClasses.add(ProfileCallerContext.class);
        requiredKeys.add("FRAGMENT");
        requiredClasses.add(ProfileParam.class);
        requiredClasses.add(QUser.class);
    }

    /**
     * Drops every injected reference by setting it to null; a wrong argument type fails at the
     * cast.
     */
    @Override
    public final void accept(Object object) {
        MyProfileHeaderPresenter myProfileHeaderPresenter = (MyProfileHeaderPresenter) object;
        myProfileHeaderPresenter.profileManager = null;
        myProfileHeaderPresenter.recyclerFragment = null;
        myProfileHeaderPresenter.profileParam = null;
        myProfileHeaderPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object object, Object object2) {
        MyProfileHeaderPresenter myProfileHeaderPresenter = (MyProfileHeaderPresenter) object;
        // Order matters for partial failure: the caller context is stored before the ProfileParam
        // and QUser checks, so a throw on a later value leaves the earlier fields assigned.
        Object byClass = Annotations.get(object2, ProfileCallerContext.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        myProfileHeaderPresenter.profileManager = (ProfileCallerContext) byClass;
        // Absence of the fragment is not an error; the existing recyclerFragment value is kept.
        byClass = Annotations.getByName(object2, "FRAGMENT");
        if (byClass != null) {
            myProfileHeaderPresenter.recyclerFragment = (BaseRecyclerFragment) byClass;
        }
        byClass = Annotations.get(object2, ProfileParam.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mParam 不能为空");
        }
        myProfileHeaderPresenter.profileParam = (ProfileParam) byClass;
        byClass = Annotations.get(object2, QUser.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        myProfileHeaderPresenter.user = (QUser) byClass;
    }
}
