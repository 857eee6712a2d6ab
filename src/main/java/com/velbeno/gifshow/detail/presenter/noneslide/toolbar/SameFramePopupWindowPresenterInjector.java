/*
 * Injects the fragment, photo and user that a SameFramePopupWindowPresenter reads, and nulls all
 * three in accept. The fragment is optional and looked up by the FRAGMENT name. The photo and user
 * are looked up by type and are required, so IllegalArgumentException is thrown when either is
 * missing.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class SameFramePopupWindowPresenterInjector implements Receiver {
    private final Set<String> injectedKeys = new HashSet<>();
    private final Set<Class> injectedTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        SameFramePopupWindowPresenter sameFramePopupWindowPresenter = (SameFramePopupWindowPresenter) obj;
        sameFramePopupWindowPresenter.adapter = null;
        sameFramePopupWindowPresenter.photo = null;
        sameFramePopupWindowPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        SameFramePopupWindowPresenter sameFramePopupWindowPresenter = (SameFramePopupWindowPresenter) obj;
        // A null lookup leaves the field unchanged. A non-null value must be a
        // BaseRecyclerFragment, or the cast throws ClassCastException.
        Object byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            sameFramePopupWindowPresenter.adapter = (BaseRecyclerFragment) byName;
        }
        // Checked in order, so a missing QUser leaves the fragment and photo already assigned.
        byName = Annotations.get(obj2, QPhoto.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhoto \u4e0d\u80fd\u4e3a\u7a7a");
        }
        sameFramePopupWindowPresenter.photo = (QPhoto) byName;
        byName = Annotations.get(obj2, QUser.class);
        if (byName == null) {
            throw new IllegalArgumentException("mUser \u4e0d\u80fd\u4e3a\u7a7a");
        }
        sameFramePopupWindowPresenter.user = (QUser) byName;
    }

    public SameFramePopupWindowPresenterInjector() {
        // Records the FRAGMENT name and the two required types.
        this.injectedKeys.add("FRAGMENT");
        this.injectedTypes.add(QPhoto.class);
        this.injectedTypes.add(QUser.class);
    }
}
