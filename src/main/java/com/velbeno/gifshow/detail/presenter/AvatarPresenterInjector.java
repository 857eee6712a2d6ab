/*
 * Fills and clears the six dependency fields of an AvatarPresenter from a context object, using
 * Annotations lookups. acceptWith reads each field by name or by type. It leaves optional fields
 * unchanged when their entry is absent, and throws IllegalArgumentException when the QPhoto or
 * QUser entry is null. accept sets all six fields back to null. The checks run in field order, so
 * a failure on QUser leaves the earlier fields already assigned.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class AvatarPresenterInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet();
    private final Set<Class> injectionTypes = new HashSet();

    @Override
    public final void accept(Object obj) {
        AvatarPresenter avatarPresenter = (AvatarPresenter) obj;
        avatarPresenter.callerContext = null;
        avatarPresenter.detailProvider = null;
        avatarPresenter.photo = null;
        avatarPresenter.indexProvider = null;
        avatarPresenter.preInfo = null;
        avatarPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        AvatarPresenter avatarPresenter = (AvatarPresenter) obj;
        // getByName yields null when the name is absent, so a missing fragment entry leaves
        // callerContext as it was rather than clearing it.
        Object byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            avatarPresenter.callerContext = (BaseRecyclerFragment) byName;
        }
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            avatarPresenter.detailProvider = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        // The photo is required: a null lookup aborts injection here, after callerContext and
        // detailProvider may already have been set.
        Object obj3 = Annotations.get(obj2, QPhoto.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        avatarPresenter.photo = (QPhoto) obj3;
        if (Annotations.hasName(obj2, "DETAIL_PHOTO_INDEX")) {
            avatarPresenter.indexProvider = Annotations.getNamed(obj2, "DETAIL_PHOTO_INDEX", Holder.class);
        }
        if (Annotations.hasType(obj2, QPreInfo.class)) {
            avatarPresenter.preInfo = Annotations.get(obj2, QPreInfo.class);
        }
        Object obj4 = Annotations.get(obj2, QUser.class);
        if (obj4 == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        avatarPresenter.user = (QUser) obj4;
    }

    public AvatarPresenterInjector() {
        this.injectionKeys.add("FRAGMENT");
        this.injectionKeys.add("LOG_LISTENER");
        this.injectionTypes.add(QPhoto.class);
        this.injectionTypes.add(QUser.class);
    }
}
