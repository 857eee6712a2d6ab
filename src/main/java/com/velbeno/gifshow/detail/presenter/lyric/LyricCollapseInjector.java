/*
 * Implements the registry Receiver for LyricCollapsePresenter: accept clears every injected field,
 * and acceptWith fills each field from the holder, by name or by class. A named value that is
 * absent leaves its field as it was. A missing QPhoto throws IllegalArgumentException after the
 * scroll listeners, expand subject and lyrics have already been assigned. The constructor fills
 * stringKeys and classKeys with the keys acceptWith looks up.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

/**
 * Copies the detail-page objects into a LyricCollapsePresenter by key. QPhoto is required; every
 * other key is optional.
 */
public final class LyricCollapseInjector implements Receiver {
    /**
     * Names of the named values that acceptWith looks up, filled in the constructor.
     */
    private final Set<String> stringKeys = new HashSet();
    /**
     * Classes looked up by type rather than by name; the constructor adds only QPhoto.
     */
    private final Set<Class> classKeys = new HashSet();

    /**
     * Resets all eight injected fields to null, undoing acceptWith, so the presenter keeps no
     * reference to the holder's objects.
     */
    @Override
    public final void accept(Object obj) {
        LyricCollapsePresenter presenter = (LyricCollapsePresenter) obj;
        presenter.scrollListeners = null;
        presenter.visibilitySubject = null;
        presenter.lyricsEvents = null;
        presenter.photo = null;
        presenter.positionEvents = null;
        presenter.slidePlayEnabled = null;
        presenter.detailStateEvents = null;
        presenter.detailEvents = null;
    }

    /**
     * Every value is cast without a type check, so a value of the wrong type under a key fails
     * here with ClassCastException. Absent optional keys are skipped, not nulled.
     */
    @Override
    public final void acceptWith(Object target, Object foundationHolder) {
        LyricCollapsePresenter presenter = (LyricCollapsePresenter) target;
        Object byName = Annotations.getByName(foundationHolder, "DETAIL_SCROLL_LISTENERS");
        if (byName != null) {
            presenter.scrollListeners = (Set) byName;
        }
        byName = Annotations.getByName(foundationHolder, "DETAIL_LYRIC_EXPAND_EVENT");
        if (byName != null) {
            presenter.visibilitySubject = (io.reactivex.subjects.Subject) byName;
        }
        byName = Annotations.getByName(foundationHolder, "DETAIL_LYRIC");
        if (byName != null) {
            presenter.lyricsEvents = (io.reactivex.Observable) byName;
        }
        // QPhoto is the only required entry. A null result throws, leaving the fields above
        // assigned and the fields below untouched.
        Object obj = Annotations.get(foundationHolder, QPhoto.class);
        if (obj == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        presenter.photo = (QPhoto) obj;
        byName = Annotations.getByName(foundationHolder, "DETAIL_PROGRESS_BAR_BOTTOM");
        if (byName != null) {
            presenter.positionEvents = (io.reactivex.Observable) byName;
        }
        // Slide play is the one name tested with hasName and then fetched as a Holder, so whether
        // the name is present, not whether its value is non-null, decides the assignment.
        if (Annotations.hasName(foundationHolder, "DETAIL_ENABLE_SLIDE_PLAY")) {
            presenter.slidePlayEnabled = Annotations.getNamed(foundationHolder, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        byName = Annotations.getByName(foundationHolder, "DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        if (byName != null) {
            presenter.detailStateEvents = (io.reactivex.Observable) byName;
        }
        byName = Annotations.getByName(foundationHolder, "DETAIL_PROCESS_EVENT");
        if (byName != null) {
            presenter.detailEvents = (io.reactivex.Observable) byName;
        }
    }

    /**
     * Seven names plus one class, matching the lookups in acceptWith.
     */
    public LyricCollapseInjector() {
        Set<String> set = this.stringKeys;
        set.add("DETAIL_SCROLL_LISTENERS");
        set.add("DETAIL_LYRIC_EXPAND_EVENT");
        set.add("DETAIL_LYRIC");
        set.add("DETAIL_PROGRESS_BAR_BOTTOM");
        set.add("DETAIL_ENABLE_SLIDE_PLAY");
        set.add("DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        set.add("DETAIL_PROCESS_EVENT");
        this.classKeys.add(QPhoto.class);
    }
}
