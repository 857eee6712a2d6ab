/*
 * Binds a ForwardPresenter to its fragment, comment listener holder, photo, user and video image
 * model, and accept clears all five to null. Named entries are optional and skipped when absent.
 * The three typed values are mandatory, and each missing one throws IllegalArgumentException with
 * a message naming the field.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class ForwardPresenterInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        ForwardPresenter forwardPresenter = (ForwardPresenter) obj;
        // Clears the video image model along with the rest, even though a failed acceptWith may
        // never have set it.
        forwardPresenter.fragment = null;
        forwardPresenter.commentActionHolder = null;
        forwardPresenter.photo = null;
        forwardPresenter.user = null;
        forwardPresenter.videoImageModel = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        ForwardPresenter forwardPresenter = (ForwardPresenter) obj;
        // The fragment arrives as an untyped object, so a wrong type shows up here as
        // ClassCastException, not as the IllegalArgumentException used for the typed inputs.
        Object byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            forwardPresenter.fragment = (BaseRecyclerFragment) byName;
        }
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            forwardPresenter.commentActionHolder = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        byName = Annotations.get(obj2, QPhoto.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        forwardPresenter.photo = (QPhoto) byName;
        byName = Annotations.get(obj2, QUser.class);
        if (byName == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }
        forwardPresenter.user = (QUser) byName;
        // The video image model is checked last. When it alone is missing, the fragment, holder,
        // photo and user have all been written before the throw.
        byName = Annotations.get(obj2, VideoImageModel.class);
        if (byName == null) {
            throw new IllegalArgumentException("mVideoImageModel 不能为空");
        }
        forwardPresenter.videoImageModel = (VideoImageModel) byName;
    }

    public ForwardPresenterInjector() {
        this.injectionKeys.add("FRAGMENT");
        this.injectionKeys.add("LOG_LISTENER");
        this.injectionTypes.add(QPhoto.class);
        this.injectionTypes.add(QUser.class);
        this.injectionTypes.add(VideoImageModel.class);
    }
}
