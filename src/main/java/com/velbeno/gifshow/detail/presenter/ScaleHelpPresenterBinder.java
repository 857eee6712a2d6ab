/*
 * Fills a ScaleHelpPresenter with a photo, a play module and an optional texture listener set, and
 * clears them afterwards. acceptWith throws IllegalArgumentException when QPhoto or
 * DetailVideoPlayModule is missing. accept nulls all three fields.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class ScaleHelpPresenterBinder implements com.smile.gifshow.annotation.registry.Receiver {

    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    /**
     * Records two required types and one optional name.
     */
    public ScaleHelpPresenterBinder() {
        injectionTypes.add(QPhoto.class);
        injectionTypes.add(com.velbeno.gifshow.detail.player.DetailVideoPlayModule.class);
        injectionKeys.add("DETAIL_TEXTURE_LISTENERS");
    }

    @Override
    public final void acceptWith(Object classParam, Object annotationTarget) {
        com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter targetObj = (com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter) classParam;
        Object temp = (Object) com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.entity.QPhoto.class);
        // A missing photo throws before playerHolder is looked up.
        if(temp == null){
            throw new java.lang.IllegalArgumentException("mPhoto 不能为空");
        } else {
            targetObj.photo = (com.velbeno.gifshow.entity.QPhoto) temp;
        }
        Object temp2 = (Object) com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.detail.player.DetailVideoPlayModule.class);
        if(temp2 == null){
            throw new java.lang.IllegalArgumentException("mPlayModule 不能为空");
        } else {
            targetObj.playerHolder = (com.velbeno.gifshow.detail.player.DetailVideoPlayModule) temp2;
        }
        // Optional: when the name yields null, textureListenerHost keeps its prior value.
        Object temp3 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_TEXTURE_LISTENERS");
        if(temp3 != null){
            targetObj.textureListenerHost = (com.velbeno.utility.listener.ListenerSet) temp3;
        }
    }

    @Override
    public final void accept(Object targetObj) {
        com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter targetObj_ = (com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter) targetObj;
        targetObj_.photo = null;
        targetObj_.playerHolder = null;
        targetObj_.textureListenerHost = null;

    }
}
