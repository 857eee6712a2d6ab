/*
 * Injects and clears the fragment field of a BackPresenter, which the back click handler checks
 * before going back. acceptWith fills it from the "FRAGMENT" entry, and accept resets it to null.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class BackPresenterInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ((BackPresenter) obj).fragment = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        // A missing "FRAGMENT" entry keeps any fragment set earlier. An entry that is not a
        // BaseRecyclerFragment fails the cast.
        BackPresenter backPresenter = (BackPresenter) obj;
        Object byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            backPresenter.fragment = (BaseRecyclerFragment) byName;
        }
    }

    public BackPresenterInjector() {
        this.injectionKeys.add("FRAGMENT");
    }
}
