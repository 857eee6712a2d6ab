/*
 * Injects the dependencies of a HeaderFollowPresenter from an annotation-keyed object registry and
 * clears them again. acceptWith looks up four values in the given source and writes them into the
 * presenter's fields: a caller context, an optional fragment under the "FRAGMENT" name, a
 * ProfileParam and a QUser. accept sets the same four fields back to null. The two sets list the
 * classes and the name that the lookup depends on.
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

public final class HeaderFollowPresenterBinder implements Receiver {

    /**
     * Names resolved through getByName rather than by class; here only "FRAGMENT".
     */
    private final Set<String> requiredKeys = new HashSet<String>();
    private final Set<Class> requiredClasses = new HashSet<Class>();

    public HeaderFollowPresenterBinder() {
        requiredClasses.add(ProfileCallerContext.class);
        requiredKeys.add("FRAGMENT");
        requiredClasses.add(ProfileParam.class);
        requiredClasses.add(QUser.class);
    }

    /**
     * Releases all four injected fields; the argument is cast unchecked, so a different presenter
     * type throws ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        HeaderFollowPresenter headerFollowPresenter = (HeaderFollowPresenter) o;
        headerFollowPresenter.profileManager = null;
        headerFollowPresenter.recyclerFragment = null;
        headerFollowPresenter.profileParam = null;
        headerFollowPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object o, Object o2) {
        HeaderFollowPresenter headerFollowPresenter = (HeaderFollowPresenter) o;
        // Lookups run in a fixed order and stop at the first missing required value, so fields
        // assigned before the throw keep their new values and later ones keep their old ones.
        Object byClass = Annotations.get(o2, ProfileCallerContext.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        headerFollowPresenter.profileManager = (ProfileCallerContext) byClass;
        // The fragment is optional: when the source has none, recyclerFragment is left as it was
        // rather than set to null.
        byClass = Annotations.getByName(o2, "FRAGMENT");
        if (byClass != null) {
            headerFollowPresenter.recyclerFragment = (BaseRecyclerFragment) byClass;
        }
        byClass = Annotations.get(o2, ProfileParam.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mParam 不能为空");
        }
        headerFollowPresenter.profileParam = (ProfileParam) byClass;
        byClass = Annotations.get(o2, QUser.class);
        if (byClass == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        headerFollowPresenter.user = (QUser) byClass;
    }
}
