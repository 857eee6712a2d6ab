/*
 * Injects a LikePresenter's dependencies from a context object through Annotations lookups by name
 * or type, and clears them again. accept resets all eight injected fields to null. acceptWith sets
 * the optional subjects, fragment and holders when they are present. It then requires a QPhoto
 * and, after it, a VideoImageModel, and throws IllegalArgumentException if either is missing.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class LikePresenterBinder implements Receiver {
    /**
     * Lookup names and types that this binder registers in its constructor.
     */
    private final Set<String> bundleKeys = new HashSet<>();
    private final Set<Class> bundleTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        LikePresenter likePresenter = (LikePresenter) obj;
        likePresenter.likeSubject = null;
        likePresenter.likeStateSubject = null;
        likePresenter.itemHelper = null;
        likePresenter.clickHandlerHolder = null;
        likePresenter.likeImageHolder = null;
        likePresenter.eventHolder = null;
        likePresenter.photo = null;
        likePresenter.videoModel = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void acceptWith(Object obj, Object obj2) {
        LikePresenter likePresenter = (LikePresenter) obj;
        // DETAIL_ADJUST_EVENT and the holder values are checked with hasName first. The other
        // values are fetched and then null-checked.
        if (Annotations.hasName(obj2, "DETAIL_ADJUST_EVENT")) {
            likePresenter.likeSubject = (io.reactivex.subjects.Subject) Annotations.getByName(obj2, "DETAIL_ADJUST_EVENT");
        }
        Object byName = Annotations.getByName(obj2, "DETAIL_DOUBLE_CLICK_LIKE");
        if (byName != null) {
            likePresenter.likeStateSubject = (PublishSubject) byName;
        }
        Object byName2 = Annotations.getByName(obj2, "FRAGMENT");
        if (byName2 != null) {
            likePresenter.itemHelper = (BaseRecyclerFragment) byName2;
        }
        if (Annotations.hasName(obj2, "DOUBLE_CLICK_EVENT")) {
            likePresenter.clickHandlerHolder = Annotations.getNamed(obj2, "DOUBLE_CLICK_EVENT", Holder.class);
        }
        if (Annotations.hasName(obj2, "LIKE_IMAGE_VIEW")) {
            likePresenter.likeImageHolder = Annotations.getNamed(obj2, "LIKE_IMAGE_VIEW", Holder.class);
        }
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            likePresenter.eventHolder = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        // All the optional fields are assigned before this check, so they remain set when it
        // throws.
        Object refByType = Annotations.get(obj2, QPhoto.class);
        if (refByType != null) {
            likePresenter.photo = (QPhoto) refByType;
            // The video model is looked up only once the photo has been found.
            Object refByType2 = Annotations.get(obj2, VideoImageModel.class);
            if (refByType2 != null) {
                likePresenter.videoModel = (VideoImageModel) refByType2;
                return;
            }
            throw new IllegalArgumentException("mVIModel 不能为空");
        }
        throw new IllegalArgumentException("mPhoto 不能为空");
    }

    /**
     * Records three names and two types. The two types are the required QPhoto and
     * VideoImageModel.
     */
    public LikePresenterBinder() {
        this.bundleKeys.add("DETAIL_DOUBLE_CLICK_LIKE");
        this.bundleKeys.add("FRAGMENT");
        this.bundleKeys.add("LOG_LISTENER");
        this.bundleTypes.add(QPhoto.class);
        this.bundleTypes.add(VideoImageModel.class);
    }
}
