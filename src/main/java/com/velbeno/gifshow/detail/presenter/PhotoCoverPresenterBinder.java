/*
 * Injects ten fields of a PhotoCoverPresenter from a context object, and accept clears them. Six
 * fields come from named entries and are copied only when the name is present. ExtParams, QPhoto
 * and DetailVideoPlayModule are looked up by type, and each missing one throws
 * IllegalArgumentException. The player-event and poster-event observables set here are the streams
 * the cover subscriber helpers later subscribe to.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.utility.listener.ListenerSet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoCoverPresenterBinder implements Receiver {
    /**
     * Holds every looked-up name, none of which acceptWith insists on.
     */
    private final Set<String> requiredKeys = new HashSet();
    private final Set<Class> requiredTypes = new HashSet();

    // Clears all injected fields.
    @Override
    public final void accept(Object object) {
        PhotoCoverPresenter target = (PhotoCoverPresenter) object;
        target.slidePlayListeners = null;
        target.autoPlayFlag = null;
        target.extParams = null;
        target.playingFlag = null;
        target.photo = null;
        target.detailController = null;
        target.playerEvents = null;
        target.eventObservable = null;
        target.surfaceHolder = null;
        target.detailHelper = null;
    }

    // Injects the fields from the source; required values must be present.
    @Override
    public final void acceptWith(Object object, Object source) {
        PhotoCoverPresenter target = (PhotoCoverPresenter) object;
        Object DETAIL_ATTACH_LISTENERS = Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
        if (DETAIL_ATTACH_LISTENERS != null) {
            target.slidePlayListeners = (List) DETAIL_ATTACH_LISTENERS;
        }
        // The slide-play entry goes into autoPlayFlag and the from-slide entry into playingFlag,
        // both fetched as Holder instances.
        if (Annotations.hasName(source, "DETAIL_ENABLE_SLIDE_PLAY")) {
            target.autoPlayFlag = Annotations.getNamed(source, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        // ExtParams is checked before the photo and play module, so a source missing several of
        // them reports the ExtParams failure first, after the two fields above are already set.
        Object ExtParams = Annotations.get(source, ExtParams.class);
        if (ExtParams == null) {
            throw new IllegalArgumentException("mExtParams 不能为空");
        }
        target.extParams = (ExtParams) ExtParams;
        if (Annotations.hasName(source, "DETAIL_FROM_SLIDE")) {
            target.playingFlag = Annotations.getNamed(source, "DETAIL_FROM_SLIDE", Holder.class);
        }
        Object QPhoto = Annotations.get(source, QPhoto.class);
        if (QPhoto == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        target.photo = (QPhoto) QPhoto;
        Object DetailVideoPlayModule = Annotations.get(source, DetailVideoPlayModule.class);
        if (DetailVideoPlayModule == null) {
            throw new IllegalArgumentException("mPlayModule 不能为空");
        }
        target.detailController = (DetailVideoPlayModule) DetailVideoPlayModule;
        Object DETAIL_PLAYER_EVENT = Annotations.getByName(source, "DETAIL_PLAYER_EVENT");
        if (DETAIL_PLAYER_EVENT != null) {
            target.playerEvents = (io.reactivex.Observable) DETAIL_PLAYER_EVENT;
        }
        // If this entry is absent, eventObservable stays null and PhotoCoverPosterSubscriber
        // throws when it subscribes; the player-event entry above behaves the same with
        // PhotoCoverPlayerEventSubscriber.
        Object DETAIL_POSTER_EVENT = Annotations.getByName(source, "DETAIL_POSTER_EVENT");
        if (DETAIL_POSTER_EVENT != null) {
            target.eventObservable = (io.reactivex.Observable) DETAIL_POSTER_EVENT;
        }
        Object DETAIL_TEXTURE_LISTENERS = Annotations.getByName(source, "DETAIL_TEXTURE_LISTENERS");
        if (DETAIL_TEXTURE_LISTENERS != null) {
            target.surfaceHolder = (ListenerSet) DETAIL_TEXTURE_LISTENERS;
        }
        // Repeats the lookup by the same type for detailHelper, with its own error message, so
        // detailHelper and detailController are filled from the same kind of lookup.
        Object DetailVideoPlayModule2 = Annotations.get(source, DetailVideoPlayModule.class);
        if (DetailVideoPlayModule2 == null) {
            throw new IllegalArgumentException("mVideoPlayModule 不能为空");
        }
        target.detailHelper = (DetailVideoPlayModule) DetailVideoPlayModule2;
    }

    public PhotoCoverPresenterBinder() {
        this.requiredKeys.add("DETAIL_ATTACH_LISTENERS");
        this.requiredKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.requiredTypes.add(ExtParams.class);
        this.requiredKeys.add("DETAIL_FROM_SLIDE");
        this.requiredTypes.add(QPhoto.class);
        this.requiredTypes.add(DetailVideoPlayModule.class);
        this.requiredKeys.add("DETAIL_PLAYER_EVENT");
        this.requiredKeys.add("DETAIL_POSTER_EVENT");
        this.requiredKeys.add("DETAIL_TEXTURE_LISTENERS");
        // Adding DetailVideoPlayModule again leaves the HashSet unchanged, so requiredTypes ends
        // with three classes.
        this.requiredTypes.add(DetailVideoPlayModule.class);
    }
}
