/*
 * Injects a FollowPresenter with its fragment, comment listener holder, photo, pre-info and user,
 * and accept sets all five back to null. The fragment and holder are optional named entries. The
 * photo, pre-info and user are required by type, and a missing one throws
 * IllegalArgumentException.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class FollowPresenterInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        FollowPresenter followPresenter = (FollowPresenter) obj;
        followPresenter.fragment = null;
        followPresenter.commentActionHolder = null;
        followPresenter.photo = null;
        followPresenter.preInfo = null;
        followPresenter.user = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        FollowPresenter followPresenter = (FollowPresenter) obj;
        Object byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            followPresenter.fragment = (BaseRecyclerFragment) byName;
        }
        // The holder is taken only when the name is present, so if it is absent the previous value
        // stays instead of being overwritten with null.
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            followPresenter.commentActionHolder = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        // Required types are checked in the order photo, pre-info, user. If only the user is
        // missing, the photo and pre-info are already set when the exception is thrown.
        byName = Annotations.get(obj2, QPhoto.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        followPresenter.photo = (QPhoto) byName;
        byName = Annotations.get(obj2, QPreInfo.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPreInfo 不能为空");
        }
        followPresenter.preInfo = (QPreInfo) byName;
        byName = Annotations.get(obj2, QUser.class);
        if (byName == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        followPresenter.user = (QUser) byName;
    }

    /**
     * Lists exactly the two names and three types that acceptWith reads.
     */
    public FollowPresenterInjector() {
        this.injectionKeys.add("FRAGMENT");
        this.injectionKeys.add("LOG_LISTENER");
        this.injectionTypes.add(QPhoto.class);
        this.injectionTypes.add(QPreInfo.class);
        this.injectionTypes.add(QUser.class);
    }
}
