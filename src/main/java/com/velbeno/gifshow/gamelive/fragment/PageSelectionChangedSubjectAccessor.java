/*
 * Reads and replaces a fragment's pageSelectionSubject field, and is registered by name in
 * GameRecoHomeFragmentBinder.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class PageSelectionChangedSubjectAccessor extends Accessor {
    private final GameRecoHomeFragment fragment;

    PageSelectionChangedSubjectAccessor(GameRecoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        return this.fragment.pageSelectionSubject;
    }

    @Override
    public final void set(Object value) {
        // Any value that is not a Subject fails this cast with a ClassCastException before the
        // field is touched.
        io.reactivex.subjects.Subject subject = (io.reactivex.subjects.Subject) value;
        this.fragment.pageSelectionSubject = subject;
    }
}
