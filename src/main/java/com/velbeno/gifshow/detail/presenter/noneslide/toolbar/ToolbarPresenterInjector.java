/*
 * Wires a ToolbarPresenter with an event stream, fragment, scroll listener set, scroll distance
 * holder, photo and user, and accept sets all six to null. The four named inputs are optional and
 * leave their field untouched when absent. Only the photo and user, looked up by type, are
 * required.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class ToolbarPresenterInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ToolbarPresenter toolbarPresenter = (ToolbarPresenter) obj;
        toolbarPresenter.followStream = null;
        toolbarPresenter.adapter = null;
        toolbarPresenter.scrollListeners = null;
        toolbarPresenter.photo = null;
        toolbarPresenter.scrollOffset = null;
        toolbarPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        ToolbarPresenter toolbarPresenter = (ToolbarPresenter) obj;
        Object byName = Annotations.getByName(obj2, "DETAIL_ADJUST_EVENT");
        if (byName != null) {
            // The "DETAIL_ADJUST_EVENT" entry is stored as a raw Observable, and its element type
            // is not checked here.
            toolbarPresenter.followStream = (io.reactivex.Observable) byName;
        }
        byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            // "FRAGMENT" goes into the field named adapter, while the other injectors store it in
            // a field named fragment.
            toolbarPresenter.adapter = (BaseRecyclerFragment) byName;
        }
        byName = Annotations.getByName(obj2, "DETAIL_SCROLL_LISTENERS");
        if (byName != null) {
            toolbarPresenter.scrollListeners = (Set) byName;
        }
        byName = Annotations.get(obj2, QPhoto.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        toolbarPresenter.photo = (QPhoto) byName;
        // This optional lookup sits between the two required ones, so a missing user throws after
        // the scroll distance holder has already been taken.
        if (Annotations.hasName(obj2, "DETAIL_SCROLL_DISTANCE")) {
            toolbarPresenter.scrollOffset = Annotations.getNamed(obj2, "DETAIL_SCROLL_DISTANCE", Holder.class);
        }
        byName = Annotations.get(obj2, QUser.class);
        if (byName == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        toolbarPresenter.user = (QUser) byName;
    }

    public ToolbarPresenterInjector() {
        this.injectionKeys.add("DETAIL_ADJUST_EVENT");
        this.injectionKeys.add("FRAGMENT");
        this.injectionKeys.add("DETAIL_SCROLL_LISTENERS");
        this.injectionTypes.add(QPhoto.class);
        // This name is added after a type only because it follows the order of reads in
        // acceptWith. The sets themselves keep no order.
        this.injectionKeys.add("DETAIL_SCROLL_DISTANCE");
        this.injectionTypes.add(QUser.class);
    }
}
