/*
 * Injects and clears the dependencies of the latest-frame presenter from an annotation registry
 * object. acceptWith looks up a poster event subject and a texture listener set by name, and the
 * video play module by type. accept sets all three fields back to null.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.utility.listener.ListenerSet;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class PhotoLastestFrameInjector implements Receiver {
    private final Set<Class> classKeys = new HashSet();
    private final Set<String> stringKeys = new HashSet();

    /**
     * These key sets list exactly what acceptWith reads: two string keys and one class key.
     */
    public PhotoLastestFrameInjector() {
        this.stringKeys.add("DETAIL_POSTER_EVENT");
        this.stringKeys.add("DETAIL_TEXTURE_LISTENERS");
        this.classKeys.add(DetailVideoPlayModule.class);
    }

    @Override
    public final void accept(Object obj) {
        PhotoLastestFramePresenter photoLastestFramePresenter = (PhotoLastestFramePresenter) obj;
        photoLastestFramePresenter.lifecycleSubject = null;
        photoLastestFramePresenter.surfaceHolder = null;
        photoLastestFramePresenter.detailController = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        PhotoLastestFramePresenter photoLastestFramePresenter = (PhotoLastestFramePresenter) obj;
        Object byName = Annotations.getByName(obj2, "DETAIL_POSTER_EVENT");
        // The named entries are optional: a missing one leaves the presenter's field unchanged.
        if (byName != null) {
            photoLastestFramePresenter.lifecycleSubject = (PublishSubject) byName;
        }
        byName = Annotations.getByName(obj2, "DETAIL_TEXTURE_LISTENERS");
        if (byName != null) {
            photoLastestFramePresenter.surfaceHolder = (ListenerSet) byName;
        }
        byName = Annotations.get(obj2, DetailVideoPlayModule.class);
        // The play module is required; without it injection stops with IllegalArgumentException,
        // after the two named fields may already have been set.
        if (byName == null) {
            throw new IllegalArgumentException("mVideoPlayModule 不能为空");
        }
        photoLastestFramePresenter.detailController = (DetailVideoPlayModule) byName;
    }
}
