/*
 * Injects dependencies from a registry object into a PhotoDetailFlowPresenter. acceptWith copies
 * one typed value and three named values onto the presenter's fields, and accept sets all four
 * fields back to null. The detail parameter is required and throws IllegalArgumentException when
 * it is absent. The named values are optional: a missing one leaves its field untouched.
 */
package com.velbeno.gifshow.detail.presenter.global;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class PhotoDetailFlowBinder implements Receiver {

    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    public PhotoDetailFlowBinder() {
        injectionTypes.add(PhotoDetailActivity.PhotoDetailParam.class);
        injectionKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        injectionKeys.add("DETAIL_FLOW_END_LISTENER");
        injectionKeys.add("DETAIL_PHOTO_UPDATED_EVENT");
    }

    @Override
    public final void accept(Object target) {
        PhotoDetailFlowPresenter casted = (PhotoDetailFlowPresenter) target;
        casted.detailParam = null;
        casted.slidePlayEnabled = null;
        casted.flowEndListener = null;
        casted.photoUpdatedEvents = null;
    }

    @Override
    public final void acceptWith(Object target, Object registry) {
        PhotoDetailFlowPresenter casted = (PhotoDetailFlowPresenter) target;
        Object object;
        object = Annotations.get(registry, PhotoDetailActivity.PhotoDetailParam.class);
        if (object == null) {
            throw new IllegalArgumentException("mDetailParam 不能为空");
        }
        casted.detailParam = (PhotoDetailActivity.PhotoDetailParam) object;
        // Slide play is looked up only when the name is present. Otherwise slidePlayEnabled keeps
        // its earlier value, which is null after accept.
        if (Annotations.hasName(registry, "DETAIL_ENABLE_SLIDE_PLAY")) {
            casted.slidePlayEnabled = Annotations.getNamed(registry, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        // A null lookup counts as absent, so a listener that was already set is not overwritten
        // with null.
        object = Annotations.getByName(registry, "DETAIL_FLOW_END_LISTENER");
        if (object != null) {
            casted.flowEndListener = (Runnable) object;
        }
        object = Annotations.getByName(registry, "DETAIL_PHOTO_UPDATED_EVENT");
        if (object != null) {
            casted.photoUpdatedEvents = (PublishSubject) object;
        }
    }
}
