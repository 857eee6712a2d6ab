/*
 * Copies shared detail-page objects into a LyricTogglePresenter: listener collections, holders,
 * subjects, the photo and the play-progress event. accept nulls all of them again. The photo and
 * the progress event are required and are found by class. Every other entry is optional, is found
 * by name and is assigned only when present. The constructor lists those names and classes.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.utility.listener.ListenerSet;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LyricTogglePresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void accept(Object obj) {
        // The unbind step clears all eight injected fields.
        LyricTogglePresenter lyricTogglePresenter = (LyricTogglePresenter) obj;
        lyricTogglePresenter.slidePlayListeners = null;
        lyricTogglePresenter.slidePlayEnabled = null;
        lyricTogglePresenter.lyricModeSubject = null;
        lyricTogglePresenter.lyricModeState = null;
        lyricTogglePresenter.lyricsSubject = null;
        lyricTogglePresenter.photo = null;
        lyricTogglePresenter.lyricEventHolder = null;
        lyricTogglePresenter.textureViewHolder = null;
    }

    @Override
    public final void acceptWith(Object presenter, Object foundationHolder) {
        LyricTogglePresenter lyricTogglePresenter = (LyricTogglePresenter) presenter;
        Object byName = Annotations.getByName(foundationHolder, "DETAIL_ATTACH_LISTENERS");
        if (byName != null) {
            lyricTogglePresenter.slidePlayListeners = (List) byName;
        }
        // The Holder is fetched only after hasName confirms the key, so an absent key leaves
        // slidePlayEnabled unchanged.
        if (Annotations.hasName(foundationHolder, "DETAIL_ENABLE_SLIDE_PLAY")) {
            lyricTogglePresenter.slidePlayEnabled = Annotations.getNamed(foundationHolder, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        byName = Annotations.getByName(foundationHolder, "DETAIL_LYRIC_EXPAND_EVENT");
        if (byName != null) {
            lyricTogglePresenter.lyricModeSubject = (PublishSubject) byName;
        }
        if (Annotations.hasName(foundationHolder, "DETAIL_LYRIC_EXPAND_STATUS")) {
            lyricTogglePresenter.lyricModeState = Annotations.getNamed(foundationHolder, "DETAIL_LYRIC_EXPAND_STATUS", Holder.class);
        }
        // The expand binder reads this same DETAIL_LYRIC entry as an Observable, but here it is
        // cast to a Subject, so the entry must be a Subject for this binding to succeed.
        byName = Annotations.getByName(foundationHolder, "DETAIL_LYRIC");
        if (byName != null) {
            lyricTogglePresenter.lyricsSubject = (io.reactivex.subjects.Subject) byName;
        }
        // Required entries are checked in order, the photo first and then the progress event. A
        // missing one throws IllegalArgumentException, and the fields already assigned stay set.
        Object obj = Annotations.get(foundationHolder, QPhoto.class);
        if (obj == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        lyricTogglePresenter.photo = (QPhoto) obj;
        obj = Annotations.get(foundationHolder, PlayProgressEvent.class);
        if (obj == null) {
            throw new IllegalArgumentException("mProgressEvent 不能为空");
        }
        // The PlayProgressEvent instance found by class is stored in lyricEventHolder.
        lyricTogglePresenter.lyricEventHolder = (PlayProgressEvent) obj;
        byName = Annotations.getByName(foundationHolder, "DETAIL_TEXTURE_LISTENERS");
        if (byName != null) {
            lyricTogglePresenter.textureViewHolder = (ListenerSet) byName;
        }
    }

    /**
     * The constructor records six names and two class keys.
     */
    public LyricTogglePresenterBinder() {
        Set set = this.stringKeys;
        set.add("DETAIL_ATTACH_LISTENERS");
        set.add("DETAIL_ENABLE_SLIDE_PLAY");
        set.add("DETAIL_LYRIC_EXPAND_EVENT");
        set.add("DETAIL_LYRIC_EXPAND_STATUS");
        set.add("DETAIL_LYRIC");
        // After set points at classKeys, the last name is added through stringKeys directly so
        // that it lands in the name set.
        set = this.classKeys;
        set.add(QPhoto.class);
        set.add(PlayProgressEvent.class);
        this.stringKeys.add("DETAIL_TEXTURE_LISTENERS");
    }
}
