/*
 * Fills a PlayProgressPresenter's fields from an annotation target, and clears them again. The
 * constructor records the names and types the binder uses. acceptWith then reads each value in
 * turn, by name or by type. Three values are required: QPhoto, DetailVideoPlayModule and
 * PlayProgressEvent. If one of them is missing, acceptWith throws IllegalArgumentException; every
 * other value is skipped when absent. accept nulls every field that acceptWith can set, so it
 * belongs at unbind time, after acceptWith.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayProgressPresenterBinder implements com.smile.gifshow.annotation.registry.Receiver {

    /**
     * String keys this binder consumes, filled once by the constructor.
     */
    private final Set<String> injectionKeys = new HashSet<>();
    /**
     * Class keys this binder consumes, filled once by the constructor.
     */
    private final Set<Class> injectionTypes = new HashSet<>();

    /**
     * Records 13 names and 3 types. Because both are HashSets, the interleaved order of the adds
     * has no effect, and a repeated add would be ignored.
     */
    public PlayProgressPresenterBinder() {
        injectionKeys.add("DETAIL_ATTACH_LISTENERS");
        injectionKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        injectionKeys.add("LOG_LISTENER");
        injectionKeys.add("DETAIL_LOGGER");
        injectionKeys.add("DETAIL_LYRIC_EXPAND_EVENT");
        injectionKeys.add("DETAIL_LYRIC_EXPAND_STATUS");
        injectionKeys.add("DETAIL_IS_MANUAL_PAUSED");
        injectionKeys.add("DETAIL_SCROLL_LISTENERS");
        injectionTypes.add(QPhoto.class);
        injectionTypes.add(com.velbeno.gifshow.detail.player.DetailVideoPlayModule.class);
        injectionKeys.add("DETAIL_PLAYER_EVENT");
        injectionKeys.add("DETAIL_PROGRESS_BAR_BOTTOM");
        injectionTypes.add(com.velbeno.gifshow.detail.event.PlayProgressEvent.class);
        injectionKeys.add("DETAIL_PROCESS_EVENT");
        injectionKeys.add("DETAIL_SHOW_SEEK_BAR_EVENT");
        injectionKeys.add("DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
    }

    @Override
    public final void acceptWith(Object classParam, Object annotationTarget) {
        com.velbeno.gifshow.detail.presenter.PlayProgressPresenter targetObj = (com.velbeno.gifshow.detail.presenter.PlayProgressPresenter) classParam;
        Object temp = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_ATTACH_LISTENERS");
        // A null from getByName leaves the field at whatever value it already held, so an optional
        // value is never overwritten with null here.
        if(temp != null){
            targetObj.slidePlayListeners = (List) temp;
        }
        // This value is looked up by type rather than by name; it is assigned only when the target
        // reports that type.
        if(com.smile.gifshow.annotation.registry.Annotations.hasType(annotationTarget, com.velbeno.gifshow.detail.PhotoPlayerController.class)){
            targetObj.slidePlayPlan = com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.detail.PhotoPlayerController.class);
        }
        if(com.smile.gifshow.annotation.registry.Annotations.hasName(annotationTarget, "DETAIL_ENABLE_SLIDE_PLAY")){
            // For Holder-wrapped names, the field receives the Holder itself, and only when
            // hasName reports the name.
            targetObj.enableFlag = com.smile.gifshow.annotation.registry.Annotations.getNamed(annotationTarget, "DETAIL_ENABLE_SLIDE_PLAY", com.smile.gifshow.annotation.registry.Holder.class);
        }
        if(com.smile.gifshow.annotation.registry.Annotations.hasName(annotationTarget, "LOG_LISTENER")){
            targetObj.clickLogger = com.smile.gifshow.annotation.registry.Annotations.getNamed(annotationTarget, "LOG_LISTENER", com.smile.gifshow.annotation.registry.Holder.class);
        }
        if(com.smile.gifshow.annotation.registry.Annotations.hasName(annotationTarget, "DETAIL_LOGGER")){
            targetObj.photoDetailLogger = com.smile.gifshow.annotation.registry.Annotations.getNamed(annotationTarget, "DETAIL_LOGGER", com.smile.gifshow.annotation.registry.Holder.class);
        }
        Object temp2 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_LYRIC_EXPAND_EVENT");
        if(temp2 != null){
            // Raw, unchecked cast: a value of another runtime type fails here with
            // ClassCastException, not later in the presenter.
            targetObj.pauseEvents = (io.reactivex.Observable) temp2;
        }
        if(com.smile.gifshow.annotation.registry.Annotations.hasName(annotationTarget, "DETAIL_LYRIC_EXPAND_STATUS")){
            targetObj.isDisabled = com.smile.gifshow.annotation.registry.Annotations.getNamed(annotationTarget, "DETAIL_LYRIC_EXPAND_STATUS", com.smile.gifshow.annotation.registry.Holder.class);
        }
        Object temp3 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_IS_MANUAL_PAUSED");
        if(temp3 != null){
            targetObj.pauseState = (com.velbeno.gifshow.detail.BitFlags) temp3;
        }
        Object temp4 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_SCROLL_LISTENERS");
        if(temp4 != null){
            targetObj.scrollListeners = (Set) temp4;
        }
        // First required value. Fields assigned above this line stay set even if this lookup or a
        // later required one throws.
        Object temp5 = (Object) com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.entity.QPhoto.class);
        // Missing photo aborts binding with IllegalArgumentException. In that case, playerHolder,
        // progressEvent and every optional field below stay unassigned.
        if(temp5 == null){
            throw new java.lang.IllegalArgumentException("mPhoto 不能为空");
        } else {
            targetObj.photo = (com.velbeno.gifshow.entity.QPhoto) temp5;
        }
        Object temp6 = (Object) com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.detail.player.DetailVideoPlayModule.class);
        if(temp6 == null){
            throw new java.lang.IllegalArgumentException("mPlayModule 不能为空");
        } else {
            targetObj.playerHolder = (com.velbeno.gifshow.detail.player.DetailVideoPlayModule) temp6;
        }
        // This optional lookup runs only if both required values above were found.
        Object temp7 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_PLAYER_EVENT");
        if(temp7 != null){
            targetObj.playerEvents = (io.reactivex.Observable) temp7;
        }
        Object temp8 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_PROGRESS_BAR_BOTTOM");
        if(temp8 != null){
            targetObj.translationSubject = (io.reactivex.subjects.Subject) temp8;
        }
        // Third required value. If it is missing, progressEventSubject, pauseSubject and
        // detailEvents are never assigned.
        Object temp9 = (Object) com.smile.gifshow.annotation.registry.Annotations.get(annotationTarget, com.velbeno.gifshow.detail.event.PlayProgressEvent.class);
        if(temp9 == null){
            throw new java.lang.IllegalArgumentException("mProgressEvent 不能为空");
        } else {
            targetObj.progressEvent = (com.velbeno.gifshow.detail.event.PlayProgressEvent) temp9;
        }
        Object temp10 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_PROCESS_EVENT");
        if(temp10 != null){
            targetObj.progressEventSubject = (PublishSubject) temp10;
        }
        Object temp11 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_SHOW_SEEK_BAR_EVENT");
        if(temp11 != null){
            targetObj.pauseSubject = (io.reactivex.subjects.Subject) temp11;
        }
        Object temp12 = com.smile.gifshow.annotation.registry.Annotations.getByName(annotationTarget, "DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        if(temp12 != null){
            targetObj.detailEvents = (io.reactivex.Observable) temp12;
        }
    }

    @Override
    public final void accept(Object targetObj) {
        com.velbeno.gifshow.detail.presenter.PlayProgressPresenter targetObj_ = (com.velbeno.gifshow.detail.presenter.PlayProgressPresenter) targetObj;
        targetObj_.slidePlayListeners = null;
        targetObj_.slidePlayPlan = null;
        targetObj_.enableFlag = null;
        targetObj_.clickLogger = null;
        targetObj_.photoDetailLogger = null;
        targetObj_.pauseEvents = null;
        targetObj_.isDisabled = null;
        targetObj_.pauseState = null;
        targetObj_.scrollListeners = null;
        targetObj_.photo = null;
        targetObj_.playerHolder = null;
        targetObj_.playerEvents = null;
        targetObj_.translationSubject = null;
        targetObj_.progressEvent = null;
        targetObj_.progressEventSubject = null;
        targetObj_.pauseSubject = null;
        targetObj_.detailEvents = null;

    }
}
