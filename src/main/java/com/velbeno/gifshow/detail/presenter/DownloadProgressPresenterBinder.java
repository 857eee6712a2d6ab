/*
 * Copies context values into a DownloadProgressPresenter's fields, looking each one up by name or
 * by type, and clears them again. acceptWith fills six fields. Four come from named entries and
 * are left as they were when the name is absent. The QPhoto and DetailVideoPlayModule come from
 * type lookups and throw IllegalArgumentException when missing. accept resets all six to null.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class DownloadProgressPresenterBinder implements Receiver {
    /**
     * Lists every name acceptWith looks up, although acceptWith skips each of them when it is
     * absent rather than failing.
     */
    private final Set<String> requiredKeys = new HashSet();
    /**
     * Lists the two types acceptWith looks up; these are the only values whose absence makes it
     * throw.
     */
    private final Set<Class> requiredTypes = new HashSet();

    // Clears all injected fields.
    @Override
    public final void accept(Object object) {
        DownloadProgressPresenter target = (DownloadProgressPresenter) object;
        target.slidePlay = null;
        target.scrollListeners = null;
        target.photo = null;
        target.detailParam = null;
        target.playerEvents = null;
        target.recyclerProvider = null;
    }

    // Injects the fields from the source; required values must be present.
    @Override
    public final void acceptWith(Object object, Object source) {
        DownloadProgressPresenter target = (DownloadProgressPresenter) object;
        // The hasName guard means a missing slide-play entry leaves the field untouched instead of
        // overwriting it with null; the value is fetched as a Holder.
        if (Annotations.hasName(source, "DETAIL_ENABLE_SLIDE_PLAY")) {
            target.slidePlay = Annotations.getNamed(source, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        Object DETAIL_SCROLL_LISTENERS = Annotations.getByName(source, "DETAIL_SCROLL_LISTENERS");
        if (DETAIL_SCROLL_LISTENERS != null) {
            target.scrollListeners = (Set) DETAIL_SCROLL_LISTENERS;
        }
        // Unlike the named entries, a missing photo aborts injection with an exception, after
        // slidePlay and scrollListeners have already been written.
        Object QPhoto = Annotations.get(source, QPhoto.class);
        if (QPhoto == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        target.photo = (QPhoto) QPhoto;
        Object DetailVideoPlayModule = Annotations.get(source, DetailVideoPlayModule.class);
        if (DetailVideoPlayModule == null) {
            throw new IllegalArgumentException("mPlayModule 不能为空");
        }
        target.detailParam = (DetailVideoPlayModule) DetailVideoPlayModule;
        Object DETAIL_PLAYER_EVENT = Annotations.getByName(source, "DETAIL_PLAYER_EVENT");
        if (DETAIL_PLAYER_EVENT != null) {
            target.playerEvents = (io.reactivex.Observable) DETAIL_PLAYER_EVENT;
        }
        if (Annotations.hasName(source, "DETAIL_RECYCLER_VIEW")) {
            target.recyclerProvider = Annotations.getNamed(source, "DETAIL_RECYCLER_VIEW", Holder.class);
        }
    }

    public DownloadProgressPresenterBinder() {
        this.requiredKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.requiredKeys.add("DETAIL_SCROLL_LISTENERS");
        this.requiredTypes.add(QPhoto.class);
        this.requiredTypes.add(DetailVideoPlayModule.class);
        this.requiredKeys.add("DETAIL_PLAYER_EVENT");
        this.requiredKeys.add("DETAIL_RECYCLER_VIEW");
    }
}
