/*
 * Fills a MoreButtonPresenter's injected fields from a context object and clears them again.
 * acceptWith reads each value through Annotations and throws IllegalArgumentException when the
 * required QPhoto, QPreInfo or QUser is absent. accept nulls all five fields.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.TagDetailItem;

import java.util.HashSet;
import java.util.Set;

public final class MoreButtonPresenterInjector implements Receiver {
    /**
     * Holds what the constructor registers: the LOG_LISTENER name and the three required types.
     * TagDetailItem is not registered.
     */
    private final Set<String> injectedKeys = new HashSet<>();
    private final Set<Class> injectedTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        MoreButtonPresenter moreButtonPresenter = (MoreButtonPresenter) obj;
        moreButtonPresenter.commentActionHolder = null;
        moreButtonPresenter.photo = null;
        moreButtonPresenter.preInfo = null;
        moreButtonPresenter.tagDetailItem = null;
        moreButtonPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        MoreButtonPresenter moreButtonPresenter = (MoreButtonPresenter) obj;
        // Optional: when the LOG_LISTENER name is absent, the holder field keeps its current
        // value, which is null after accept.
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            moreButtonPresenter.commentActionHolder = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        // Required values are assigned one by one, so a failure on QPreInfo or QUser leaves the
        // fields assigned before it in place.
        Object obj3 = Annotations.get(obj2, QPhoto.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mPhoto \u4e0d\u80fd\u4e3a\u7a7a");
        }
        moreButtonPresenter.photo = (QPhoto) obj3;
        obj3 = Annotations.get(obj2, QPreInfo.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mPreInfo \u4e0d\u80fd\u4e3a\u7a7a");
        }
        moreButtonPresenter.preInfo = (QPreInfo) obj3;
        // Optional like the log listener, and assigned only when the context holds a
        // TagDetailItem.
        if (Annotations.hasType(obj2, TagDetailItem.class)) {
            moreButtonPresenter.tagDetailItem = Annotations.get(obj2, TagDetailItem.class);
        }
        obj3 = Annotations.get(obj2, QUser.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mUser \u4e0d\u80fd\u4e3a\u7a7a");
        }
        moreButtonPresenter.user = (QUser) obj3;
    }

    public MoreButtonPresenterInjector() {
        this.injectedKeys.add("LOG_LISTENER");
        this.injectedTypes.add(QPhoto.class);
        this.injectedTypes.add(QPreInfo.class);
        this.injectedTypes.add(QUser.class);
    }
}
