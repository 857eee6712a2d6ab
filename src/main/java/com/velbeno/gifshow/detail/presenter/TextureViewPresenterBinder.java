/*
 * Fills a TextureViewPresenter's fields from an annotation target, and clears them again. Values
 * are read in order: an optional Holder, then two required values (QPhoto, DetailVideoPlayModule),
 * then two optional named values. A missing required value throws IllegalArgumentException. accept
 * nulls all five fields.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class TextureViewPresenterBinder implements com.smile.gifshow.annotation.registry.Receiver {

    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    /**
     * Registers three names and two types. HashSet makes the order of the adds irrelevant.
     */
    public TextureViewPresenterBinder() {
        injectionKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        injectionTypes.add(QPhoto.class);
        injectionTypes.add(com.velbeno.gifshow.detail.player.DetailVideoPlayModule.class);
        injectionKeys.add("DETAIL_PLAYER_EVENT");
        injectionKeys.add("DETAIL_TEXTURE_LISTENERS");
    }

    @Override
    public final void acceptWith(Object classParam, Object annotationTarget) {
        com.velbeno.gifshow.detail.presenter.TextureViewPresenter targetObj = (com.velbeno.gifshow.detail.presenter.TextureViewPresenter) classParam;
        // fullScreenHolder is assigned only when the name is present, and it receives the Holder
        // itself.
        if(com.smile.gifshow.annotation.registry.Annotations.hasName(annotationTarget, "DETAIL_ENABLE_SLIDE_PLAY")){
            targetObj.fullScreenHolder = com.smile.gifshow.annotation.registry.Annotations.getNamed(annotationTarget, "DETAIL_ENABLE_SLIDE_PLAY", com.smile.gifshow.annotation.registry.Holder.class);
        }
        Object temp = (Object) com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.entity.QPhoto.class);
        // Missing photo throws before videoPlayModule, playerEvents and textureListeners are set.
        // fullScreenHolder may already be assigned.
        if(temp == null){
            throw new java.lang.IllegalArgumentException("mPhoto 不能为空");
        } else {
            targetObj.photo = (com.velbeno.gifshow.entity.QPhoto) temp;
        }
        Object temp2 = (Object) com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.detail.player.DetailVideoPlayModule.class);
        if(temp2 == null){
            throw new java.lang.IllegalArgumentException("mPlayModule 不能为空");
        } else {
            targetObj.videoPlayModule = (com.velbeno.gifshow.detail.player.DetailVideoPlayModule) temp2;
        }
        // Optional values are reached only after both required lookups succeed. A null result
        // leaves the field unchanged.
        Object temp3 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_PLAYER_EVENT");
        if(temp3 != null){
            targetObj.playerEvents = (io.reactivex.Observable) temp3;
        }
        Object temp4 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_TEXTURE_LISTENERS");
        if(temp4 != null){
            targetObj.textureListeners = (com.velbeno.utility.listener.ListenerSet) temp4;
        }
    }

    @Override
    public final void accept(Object targetObj) {
        com.velbeno.gifshow.detail.presenter.TextureViewPresenter targetObj_ = (com.velbeno.gifshow.detail.presenter.TextureViewPresenter) targetObj;
        targetObj_.fullScreenHolder = null;
        targetObj_.photo = null;
        targetObj_.videoPlayModule = null;
        targetObj_.playerEvents = null;
        targetObj_.textureListeners = null;

    }
}
