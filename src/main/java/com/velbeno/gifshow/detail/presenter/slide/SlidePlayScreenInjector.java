/*
 * Fills a SlidePlayScreenPresenter's fields from a param object and clears them again,
 * implementing the registry's Receiver contract. acceptWith looks values up by type with
 * Annotations.get, or by name with getByName, hasName and getNamed, and writes each one into a
 * matching presenter field. accept nulls the same eleven fields, so the two methods form a
 * set/clear pair. The constructor records every key acceptWith reads, split into names and
 * classes.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlidePlayScreenInjector implements Receiver {
    /**
     * Names of the values acceptWith looks up by name; filled only in the constructor.
     */
    private final Set<String> stringKeys = new HashSet<>();
    /**
     * Types of the values acceptWith looks up by type, which are exactly the four required ones.
     */
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        SlidePlayScreenPresenter slidePlayScreenPresenter = (SlidePlayScreenPresenter) obj;
        slidePlayScreenPresenter.slidePlayListeners = null;
        slidePlayScreenPresenter.detailParams = null;
        slidePlayScreenPresenter.detailContext = null;
        slidePlayScreenPresenter.screenVisibleSubject = null;
        slidePlayScreenPresenter.detailConfig = null;
        slidePlayScreenPresenter.photoDetailLogger = null;
        slidePlayScreenPresenter.screenVisibleFlag = null;
        slidePlayScreenPresenter.photo = null;
        slidePlayScreenPresenter.slideFragment = null;
        slidePlayScreenPresenter.visibilitySubject = null;
        slidePlayScreenPresenter.detailHelper = null;
    }

    @Override
    public final void acceptWith(Object obj, Object param) {
        SlidePlayScreenPresenter slidePlayScreenPresenter = (SlidePlayScreenPresenter) obj;
        Object object = Annotations.getByName(param, "DETAIL_ATTACH_LISTENERS");
        if (object != null) {
            slidePlayScreenPresenter.slidePlayListeners = (List) object;
        }
        object = Annotations.get(param, PhotoPlayerController.class);
        if (object == null) {
            throw new IllegalArgumentException("mAudioHelper 不能为空");
        }
        slidePlayScreenPresenter.detailParams = (PhotoPlayerController)object;
        object = Annotations.get(param, PhotoDetailCallerContext.class);
        if (object == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        slidePlayScreenPresenter.detailContext = (PhotoDetailCallerContext)object;
        object = Annotations.getByName(param, "DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
        if (object != null) {
            slidePlayScreenPresenter.screenVisibleSubject = (PublishSubject) object;
        }
        // Holder-typed values are checked with hasName and then fetched with getNamed, rather than
        // with getByName plus a null test as the other named keys are.
        if (Annotations.hasName(param, "LOG_LISTENER")) {
            slidePlayScreenPresenter.detailConfig = Annotations.getNamed(param, "LOG_LISTENER", Holder.class);
        }
        if (Annotations.hasName(param, "DETAIL_LOGGER")) {
            slidePlayScreenPresenter.photoDetailLogger = Annotations.getNamed(param, "DETAIL_LOGGER", Holder.class);
        }
        if (Annotations.hasName(param, "DETAIL_LYRIC_EXPAND_STATUS")) {
            slidePlayScreenPresenter.screenVisibleFlag = Annotations.getNamed(param, "DETAIL_LYRIC_EXPAND_STATUS", Holder.class);
        }
        object = Annotations.get(param, QPhoto.class);
        if (object == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        slidePlayScreenPresenter.photo = (QPhoto)object;
        object = Annotations.getByName(param, "FRAGMENT");
        if (object != null) {
            slidePlayScreenPresenter.slideFragment = (BaseRecyclerFragment) object;
        }
        object = Annotations.getByName(param, "DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        if (object != null) {
            slidePlayScreenPresenter.visibilitySubject = (PublishSubject) object;
        }
        object = Annotations.get(param, DetailVideoPlayModule.class);
        if (object == null) {
            throw new IllegalArgumentException("mVideoPlayModule 不能为空");
        }
        slidePlayScreenPresenter.detailHelper = (DetailVideoPlayModule)object;
    }

    /**
     * Key order follows the lookup order in acceptWith, but sets ignore order, so only membership
     * matters.
     */
    public SlidePlayScreenInjector() {
        stringKeys.add("DETAIL_ATTACH_LISTENERS");
        classKeys.add(PhotoPlayerController.class);
        classKeys.add(PhotoDetailCallerContext.class);
        stringKeys.add("DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
        stringKeys.add("LOG_LISTENER");
        stringKeys.add("DETAIL_LOGGER");
        stringKeys.add("DETAIL_LYRIC_EXPAND_STATUS");
        classKeys.add(QPhoto.class);
        stringKeys.add("FRAGMENT");
        stringKeys.add("DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        classKeys.add(DetailVideoPlayModule.class);
    }
}
