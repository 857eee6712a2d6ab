/*
 * Fills a NoticeAvatarPresenter with a notice list fragment, found by the name FRAGMENT, and a
 * QNotice, found by its class, taken from a source object. Each field is assigned only when its
 * lookup finds something, so a missing value keeps whatever the presenter held before. accept
 * resets both fields to null.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;

import java.util.HashSet;
import java.util.Set;

public final class NoticeAvatarPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    public NoticeAvatarPresenterBinder() {
        // This is the name acceptWith reads the fragment by.
        this.stringKeys.add("FRAGMENT");
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        NoticeAvatarPresenter target2 = (NoticeAvatarPresenter) target;
        Object fragment = Annotations.getByName(source, "FRAGMENT");
        if (fragment != null) {
            target2.noticeFragment = (NoticeListFragment) fragment;
        }
        if (Annotations.hasType(source, QNotice.class)) {
            target2.notice = Annotations.get(source, QNotice.class);
        }
    }

    @Override
    public final void accept(Object target) {
        NoticeAvatarPresenter target2 = (NoticeAvatarPresenter) target;
        target2.noticeFragment = null;
        target2.notice = null;
    }
}
