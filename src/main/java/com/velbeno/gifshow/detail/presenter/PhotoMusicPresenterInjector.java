/*
 * Injects and clears the fields of a PhotoMusicPresenter from a context object read through
 * Annotations. acceptWith sets each named field only when its entry is present. It throws
 * IllegalArgumentException when the PhotoPlayerController or the QPhoto is missing. accept nulls
 * all six fields, and keys and types record the names and classes that are read.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoMusicPresenterInjector
implements Receiver {
    private final Set<String> keys = new HashSet<String>();
    private final Set<Class> types = new HashSet<Class>();

    @Override
    public final void accept(Object target) {
        // Clearing drops every reference the presenter took from the context.
        PhotoMusicPresenter photoMusicPresenter = (PhotoMusicPresenter) target;
        photoMusicPresenter.attachListeners = null;
        photoMusicPresenter.fragment = null;
        photoMusicPresenter.musicLogger = null;
        photoMusicPresenter.pauseHelper = null;
        photoMusicPresenter.musicHelper = null;
        photoMusicPresenter.photo = null;
    }

    @Override
    public final void acceptWith(Object target, Object object) {
        PhotoMusicPresenter photoMusicPresenter = (PhotoMusicPresenter) target;
        // Named entries are optional, and a missing one leaves its field untouched.
        Object value = Annotations.getByName(object, "DETAIL_ATTACH_LISTENERS");
        if (value != null) {
            photoMusicPresenter.attachListeners = (List) value;
        }
        if ((value = Annotations.getByName(object, "FRAGMENT")) != null) {
            photoMusicPresenter.fragment = (BaseRecyclerFragment) value;
        }
        if (Annotations.hasName(object, "DETAIL_LOGGER")) {
            photoMusicPresenter.musicLogger = Annotations.getNamed(object, "DETAIL_LOGGER", Holder.class);
        }
        if ((value = Annotations.getByName(object, "DETAIL_IS_MANUAL_PAUSED")) != null) {
            photoMusicPresenter.pauseHelper = (BitFlags) value;
        }
        // The controller is checked before the photo. If both are missing, the controller check
        // throws first and photo is never assigned.
        if ((value = Annotations.get(object, PhotoPlayerController.class)) == null) {
            throw new IllegalArgumentException("mMusicHelper 不能为空");
        }
        photoMusicPresenter.musicHelper = (PhotoPlayerController) value;
        if ((value = Annotations.get(object, QPhoto.class)) == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        photoMusicPresenter.photo = (QPhoto) value;
    }

    /**
     * Lists the four names and the two required classes that acceptWith reads.
     */
    public PhotoMusicPresenterInjector() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.keys.add("FRAGMENT");
        this.keys.add("DETAIL_LOGGER");
        this.keys.add("DETAIL_IS_MANUAL_PAUSED");
        this.types.add(PhotoPlayerController.class);
        this.types.add(QPhoto.class);
    }
}
