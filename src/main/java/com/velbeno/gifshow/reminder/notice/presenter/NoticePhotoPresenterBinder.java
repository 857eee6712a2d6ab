/*
 * Binds only a QNotice, found by class in the source, into a NoticePhotoPresenter, leaving the
 * field unchanged when the source has none. accept sets it back to null. Unlike the other notice
 * binders, this one registers no FRAGMENT name and injects no fragment.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QNotice;

import java.util.HashSet;
import java.util.Set;

public final class NoticePhotoPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void acceptWith(Object target, Object source) {
        NoticePhotoPresenter target2 = (NoticePhotoPresenter) target;
        if (Annotations.hasType(source, QNotice.class)) {
            target2.notice = Annotations.get(source, QNotice.class);
        }
    }

    @Override
    public final void accept(Object target) {
        ((NoticePhotoPresenter) target).notice = null;
    }
}
