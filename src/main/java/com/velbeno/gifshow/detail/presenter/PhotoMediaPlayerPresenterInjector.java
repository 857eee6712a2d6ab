/*
 * Fills and clears the fields of a PhotoMediaPlayerPresenter from a context object, reading values
 * through Annotations. acceptWith copies each named or typed entry into its field and leaves the
 * field unchanged when the entry is absent. It throws IllegalArgumentException when the QPhoto or
 * the DetailVideoPlayModule is missing. accept sets every injected field back to null, reversing
 * acceptWith. The constructor records in keys and types the names and classes the injector reads.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoMediaPlayerPresenterInjector
implements Receiver {
    /**
     * Names of the context entries this injector looks up, filled once in the constructor.
     */
    private final Set<String> keys = new HashSet<String>();
    /**
     * Classes looked up by type rather than by name. Only QPhoto and DetailVideoPlayModule are
     * listed, the two whose absence makes acceptWith throw; QPreInfo and SlidePlayViewPager are
     * read without being recorded here.
     */
    private final Set<Class> types = new HashSet<Class>();

    @Override
    public final void accept(Object target) {
        // Nulls all sixteen injected fields, so the presenter keeps no references from the
        // previous context.
        PhotoMediaPlayerPresenter photoMediaPlayerPresenter = (PhotoMediaPlayerPresenter) target;
        photoMediaPlayerPresenter.slidePlayListeners = null;
        photoMediaPlayerPresenter.isPlayerVisible = null;
        photoMediaPlayerPresenter.pageChecker = null;
        photoMediaPlayerPresenter.isFullScreen = null;
        photoMediaPlayerPresenter.isCommentsOpen = null;
        photoMediaPlayerPresenter.isPageSelected = null;
        photoMediaPlayerPresenter.detailLogger = null;
        photoMediaPlayerPresenter.pauseState = null;
        photoMediaPlayerPresenter.scrollListeners = null;
        photoMediaPlayerPresenter.photo = null;
        photoMediaPlayerPresenter.playerEvents = null;
        photoMediaPlayerPresenter.photoDetailEvents = null;
        photoMediaPlayerPresenter.preInfo = null;
        photoMediaPlayerPresenter.scrollOffset = null;
        photoMediaPlayerPresenter.detailManager = null;
        photoMediaPlayerPresenter.slidePlayViewPager = null;
    }

    @Override
    public final void acceptWith(Object target, Object object) {
        PhotoMediaPlayerPresenter photoMediaPlayerPresenter = (PhotoMediaPlayerPresenter) target;
        // Entries fetched with getByName are assigned only when non-null, so a missing entry
        // leaves the field's earlier value in place rather than overwriting it with null.
        Object value = Annotations.getByName(object, "DETAIL_ATTACH_LISTENERS");
        if (value != null) {
            photoMediaPlayerPresenter.slidePlayListeners = (List) value;
        }
        // Holder entries are checked with hasName and then fetched with getNamed, so only a
        // present name replaces the field. Field names do not match keys here:
        // DETAIL_ENABLE_SLIDE_PLAY goes into isPlayerVisible, so match by key when changing either
        // side.
        if (Annotations.hasName(object, "DETAIL_ENABLE_SLIDE_PLAY")) {
            photoMediaPlayerPresenter.isPlayerVisible = Annotations.getNamed(object, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        if ((value = Annotations.getByName(object, "FRAGMENT")) != null) {
            photoMediaPlayerPresenter.pageChecker = (BaseRecyclerFragment) value;
        }
        if (Annotations.hasName(object, "DETAIL_FULLSCREEN")) {
            photoMediaPlayerPresenter.isFullScreen = Annotations.getNamed(object, "DETAIL_FULLSCREEN", Holder.class);
        }
        if (Annotations.hasName(object, "DETAIL_IS_AD_PAUSED")) {
            // The holder under DETAIL_IS_AD_PAUSED goes into isCommentsOpen, and the one under
            // DETAIL_FROM_SLIDE goes into isPageSelected.
            photoMediaPlayerPresenter.isCommentsOpen = Annotations.getNamed(object, "DETAIL_IS_AD_PAUSED", Holder.class);
        }
        if (Annotations.hasName(object, "DETAIL_FROM_SLIDE")) {
            photoMediaPlayerPresenter.isPageSelected = Annotations.getNamed(object, "DETAIL_FROM_SLIDE", Holder.class);
        }
        if (Annotations.hasName(object, "DETAIL_LOGGER")) {
            photoMediaPlayerPresenter.detailLogger = Annotations.getNamed(object, "DETAIL_LOGGER", Holder.class);
        }
        if ((value = Annotations.getByName(object, "DETAIL_IS_MANUAL_PAUSED")) != null) {
            photoMediaPlayerPresenter.pauseState = (BitFlags) value;
        }
        if ((value = Annotations.getByName(object, "DETAIL_SCROLL_LISTENERS")) != null) {
            photoMediaPlayerPresenter.scrollListeners = (Set) value;
        }
        // QPhoto is required. When no entry of that type exists, injection stops with
        // IllegalArgumentException before the remaining fields are set, and they keep their
        // previous values.
        if ((value = Annotations.get(object, QPhoto.class)) == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        photoMediaPlayerPresenter.photo = (QPhoto) value;
        if ((value = Annotations.getByName(object, "DETAIL_PLAYER_EVENT")) != null) {
            photoMediaPlayerPresenter.playerEvents = (PublishSubject) value;
        }
        if ((value = Annotations.getByName(object, "DETAIL_POSTER_EVENT")) != null) {
            photoMediaPlayerPresenter.photoDetailEvents = (PublishSubject) value;
        }
        // QPreInfo is optional and is read by type only when hasType reports it, so its absence
        // leaves preInfo unchanged.
        if (Annotations.hasType(object, QPreInfo.class)) {
            photoMediaPlayerPresenter.preInfo = Annotations.get(object, QPreInfo.class);
        }
        if (Annotations.hasName(object, "DETAIL_SCROLL_DISTANCE")) {
            photoMediaPlayerPresenter.scrollOffset = Annotations.getNamed(object, "DETAIL_SCROLL_DISTANCE", Holder.class);
        }
        // DetailVideoPlayModule is the second required entry. A missing one throws after photo and
        // all earlier fields have already been assigned.
        if ((value = Annotations.get(object, DetailVideoPlayModule.class)) == null) {
            throw new IllegalArgumentException("mVideoPlayModule 不能为空");
        }
        photoMediaPlayerPresenter.detailManager = (DetailVideoPlayModule) value;
        if (Annotations.hasType(object, SlidePlayViewPager.class)) {
            photoMediaPlayerPresenter.slidePlayViewPager = Annotations.get(object, SlidePlayViewPager.class);
        }
    }

    /**
     * Names are added in the order acceptWith reads them, and the two required classes go into
     * types.
     */
    public PhotoMediaPlayerPresenterInjector() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.keys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.keys.add("FRAGMENT");
        this.keys.add("DETAIL_FULLSCREEN");
        this.keys.add("DETAIL_IS_AD_PAUSED");
        this.keys.add("DETAIL_FROM_SLIDE");
        this.keys.add("DETAIL_LOGGER");
        this.keys.add("DETAIL_IS_MANUAL_PAUSED");
        this.keys.add("DETAIL_SCROLL_LISTENERS");
        this.types.add(QPhoto.class);
        this.keys.add("DETAIL_PLAYER_EVENT");
        this.keys.add("DETAIL_POSTER_EVENT");
        this.keys.add("DETAIL_SCROLL_DISTANCE");
        this.types.add(DetailVideoPlayModule.class);
    }
}
