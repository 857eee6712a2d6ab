/*
 * Injects SlidePlayPhotoPreloadPresenter's dependencies from a source object through Annotations
 * lookups. The pending list, index holder and event subject are copied only when the source has
 * them, so earlier values stay otherwise. A missing play module or view pager throws
 * IllegalArgumentException. accept nulls all five fields, and the constructor records the
 * looked-up names and classes.
 */
package com.velbeno.gifshow.detail.presenter.slide.preload;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlidePlayPhotoPreloadPresenterInjector implements Receiver {
    private final Set<Class> classes = new HashSet();
    private final Set<String> fieldNames = new HashSet();

    @Override
    public final void accept(Object object) {
        SlidePlayPhotoPreloadPresenter target = (SlidePlayPhotoPreloadPresenter) object;
        target.pendingPreloads = null;
        target.photoIndex = null;
        target.preloadEvent = null;
        target.playModule = null;
        target.viewPager = null;
    }

    @Override
    public final void acceptWith(Object object, Object source) {
        SlidePlayPhotoPreloadPresenter target = (SlidePlayPhotoPreloadPresenter) object;
        // These key strings match PhotoPreloadPresenterInjector's, so both presenters read the
        // list, index holder and subject stored under the same names in a given source.
        List list = (List) Annotations.getByName(source, "DETAIL_PENGING_PRELOAD_LIST");
        if (list != null) {
            target.pendingPreloads = list;
        }
        if (Annotations.hasName(source, "DETAIL_PHOTO_INDEX")) {
            target.photoIndex = Annotations.getNamed(source, "DETAIL_PHOTO_INDEX", Holder.class);
        }
        PublishSubject subject = (PublishSubject) Annotations.getByName(source, "DETAIL_PRELOAD_EVENT");
        if (subject != null) {
            target.preloadEvent = subject;
        }
        // Required: preloadPhoto dereferences the module on every call.
        Object mVideoPlayModule = Annotations.get(source, DetailVideoPlayModule.class);
        if (mVideoPlayModule == null) {
            throw new IllegalArgumentException("mVideoPlayModule 不能为空");
        }
        target.playModule = (DetailVideoPlayModule) mVideoPlayModule;
        // Required: onBind compares photoIndex against the pager's current item.
        Object mViewPager = Annotations.get(source, SlidePlayViewPager.class);
        if (mViewPager == null) {
            throw new IllegalArgumentException("mViewPager 不能为空");
        }
        target.viewPager = (SlidePlayViewPager) mViewPager;
    }

    public SlidePlayPhotoPreloadPresenterInjector() {
        this.fieldNames.add("DETAIL_PENGING_PRELOAD_LIST");
        this.fieldNames.add("DETAIL_PHOTO_INDEX");
        this.fieldNames.add("DETAIL_PRELOAD_EVENT");
        this.classes.add(DetailVideoPlayModule.class);
        this.classes.add(SlidePlayViewPager.class);
    }
}
