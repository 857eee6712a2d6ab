/*
 * Copies shared detail-page objects into a LyricExpandPresenter and later clears them again.
 * acceptWith looks up each object in the holder, by name or, for the photo, by class, and assigns
 * it only when it is present. A missing optional entry therefore leaves its field as it was.
 * accept sets every injected field back to null. The constructor records the names and the class
 * that acceptWith reads.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class LyricExpandPresenterBinder implements Receiver {
    /**
     * Only the constructor adds to these two sets, and it adds exactly the keys that acceptWith
     * reads.
     */
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void accept(Object obj) {
        // The unbind step nulls all nine injected fields, so the presenter holds no references to
        // the shared objects after this call.
        LyricExpandPresenter lyricExpandPresenter = (LyricExpandPresenter) obj;
        lyricExpandPresenter.visibilitySubject = null;
        lyricExpandPresenter.expandedFlag = null;
        lyricExpandPresenter.slidePlayEnabled = null;
        lyricExpandPresenter.lyricsEvents = null;
        lyricExpandPresenter.photo = null;
        lyricExpandPresenter.positionEvents = null;
        lyricExpandPresenter.detailEvents = null;
        lyricExpandPresenter.maxLineCount = null;
        lyricExpandPresenter.detailStateEvents = null;
    }

    @Override
    public final void acceptWith(Object presenter, Object foundationHolder) {
        LyricExpandPresenter lyricExpandPresenter = (LyricExpandPresenter) presenter;
        // Optional entries are read with getByName and null-checked, so a missing key never
        // overwrites the field with null.
        Object byName = Annotations.getByName(foundationHolder, "DETAIL_ADJUST_EVENT");
        if (byName != null) {
            lyricExpandPresenter.visibilitySubject = (io.reactivex.subjects.Subject) byName;
        }
        // Holder-typed entries are fetched with getNamed only after hasName confirms that the key
        // exists.
        if (Annotations.hasName(foundationHolder, "DETAIL_ENABLE_SLIDE_PLAY")) {
            // DETAIL_ENABLE_SLIDE_PLAY fills slidePlayEnabled, while DETAIL_FULLSCREEN fills
            // expandedFlag.
            lyricExpandPresenter.slidePlayEnabled = Annotations.getNamed(foundationHolder, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        if (Annotations.hasName(foundationHolder, "DETAIL_FULLSCREEN")) {
            lyricExpandPresenter.expandedFlag = Annotations.getNamed(foundationHolder, "DETAIL_FULLSCREEN", Holder.class);
        }
        byName = Annotations.getByName(foundationHolder, "DETAIL_LYRIC");
        if (byName != null) {
            lyricExpandPresenter.lyricsEvents = (io.reactivex.Observable) byName;
        }
        // The photo is the one required entry here. If it is missing, binding throws
        // IllegalArgumentException, and the fields assigned above keep their new values.
        Object obj = Annotations.get(foundationHolder, QPhoto.class);
        if (obj == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        lyricExpandPresenter.photo = (QPhoto) obj;
        obj = Annotations.getByName(foundationHolder, "DETAIL_PROGRESS_BAR_BOTTOM");
        if (obj != null) {
            lyricExpandPresenter.positionEvents = (io.reactivex.Observable) obj;
        }
        obj = Annotations.getByName(foundationHolder, "DETAIL_PROCESS_EVENT");
        if (obj != null) {
            lyricExpandPresenter.detailEvents = (io.reactivex.Observable) obj;
        }
        if (Annotations.hasName(foundationHolder, "DETAIL_SCROLL_DISTANCE")) {
            lyricExpandPresenter.maxLineCount = Annotations.getNamed(foundationHolder, "DETAIL_SCROLL_DISTANCE", Holder.class);
        }
        obj = Annotations.getByName(foundationHolder, "DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        if (obj != null) {
            lyricExpandPresenter.detailStateEvents = (io.reactivex.Observable) obj;
        }
    }

    /**
     * The key sets mirror acceptWith: eight names, plus QPhoto as the single class key.
     */
    public LyricExpandPresenterBinder() {
        Set set = this.stringKeys;
        set.add("DETAIL_ADJUST_EVENT");
        set.add("DETAIL_ENABLE_SLIDE_PLAY");
        set.add("DETAIL_FULLSCREEN");
        set.add("DETAIL_LYRIC");
        this.classKeys.add(QPhoto.class);
        set.add("DETAIL_PROGRESS_BAR_BOTTOM");
        set.add("DETAIL_PROCESS_EVENT");
        set.add("DETAIL_SCROLL_DISTANCE");
        set.add("DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
    }
}
