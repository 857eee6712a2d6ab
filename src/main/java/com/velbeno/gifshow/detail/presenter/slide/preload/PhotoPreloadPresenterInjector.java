/*
 * Injects the dependencies of PhotoPreloadPresenter from a source object, looking entries up by
 * name or by class through Annotations. acceptWith copies each named entry only when the source
 * has it, so a missing entry leaves that field as it was. The photo and the play module are
 * required, and a missing one throws IllegalArgumentException. accept nulls all seven fields, and
 * the constructor records the looked-up names and classes.
 */
package com.velbeno.gifshow.detail.presenter.slide.preload;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoPreloadPresenterInjector implements Receiver {
    private final Set<Class> classes = new HashSet();
    private final Set<String> fieldNames = new HashSet();

    @Override
    public final void accept(Object object) {
        PhotoPreloadPresenter target = (PhotoPreloadPresenter) object;
        target.slidePlayListeners = null;
        target.slidePlayEnabled = null;
        target.pendingPreloads = null;
        target.photo = null;
        target.photoIndex = null;
        target.playModule = null;
        target.preloadEvent = null;
    }

    @Override
    public final void acceptWith(Object object, Object source) {
        PhotoPreloadPresenter target = (PhotoPreloadPresenter) object;
        // getByName yields null when the entry is absent; the null check then keeps the field's
        // previous value instead of clearing it.
        List list = (List) Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
        if (list != null) {
            target.slidePlayListeners = list;
        }
        // Holder entries are fetched only after hasName confirms them, the same pattern used for
        // DETAIL_PHOTO_INDEX below.
        if (Annotations.hasName(source, "DETAIL_ENABLE_SLIDE_PLAY")) {
            target.slidePlayEnabled = Annotations.getNamed(source, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        List list2 = (List) Annotations.getByName(source, "DETAIL_PENGING_PRELOAD_LIST");
        if (list2 != null) {
            target.pendingPreloads = list2;
        }
        // Looked up by type rather than by name; the presenter reads the photo's type in onSlideIn
        // to tell videos from other photos.
        Object mPhoto = Annotations.get(source, QPhoto.class);
        if (mPhoto == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        target.photo = (QPhoto) mPhoto;
        if (Annotations.hasName(source, "DETAIL_PHOTO_INDEX")) {
            target.photoIndex = Annotations.getNamed(source, "DETAIL_PHOTO_INDEX", Holder.class);
        }
        // Required because the presenter's onBind and onSlideIn dereference the module.
        Object mPlayModule = Annotations.get(source, DetailVideoPlayModule.class);
        if (mPlayModule == null) {
            throw new IllegalArgumentException("mPlayModule 不能为空");
        }
        target.playModule = (DetailVideoPlayModule) mPlayModule;
        // Raw cast; the presenter's field declares the subject's element type as PreloadInfo.
        PublishSubject subject = (PublishSubject) Annotations.getByName(source, "DETAIL_PRELOAD_EVENT");
        if (subject != null) {
            target.preloadEvent = subject;
        }
    }

    /**
     * The strings mirror those queried in acceptWith, including the spelling
     * DETAIL_PENGING_PRELOAD_LIST.
     */
    public PhotoPreloadPresenterInjector() {
        this.fieldNames.add("DETAIL_ATTACH_LISTENERS");
        this.fieldNames.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.fieldNames.add("DETAIL_PENGING_PRELOAD_LIST");
        this.classes.add(QPhoto.class);
        this.fieldNames.add("DETAIL_PHOTO_INDEX");
        this.classes.add(DetailVideoPlayModule.class);
        this.fieldNames.add("DETAIL_PRELOAD_EVENT");
    }
}
