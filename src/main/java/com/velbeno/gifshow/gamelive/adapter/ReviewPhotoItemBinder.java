/*
 * Hands a PhotoPresenter its picture: acceptWith copies the QGameUrl from the bind source into
 * model, and accept resets model to null.
 */
package com.velbeno.gifshow.gamelive.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameUrl;

import java.util.HashSet;
import java.util.Set;

public final class ReviewPhotoItemBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<String>();

    private final Set<Class<?>> classKeys = new HashSet<Class<?>>();

    public ReviewPhotoItemBinder() {
        // QGameUrl is the only key, looked up by type; nothing is read by name.
        classKeys.add(QGameUrl.class);
    }

    @java.lang.Override
    public final void accept(Object target) {
        ReviewPhotoAdapter.PhotoPresenter _target = (ReviewPhotoAdapter.PhotoPresenter) target;
        _target.model = null;

    }

    @java.lang.Override
    public final void acceptWith(Object target, Object targetSource) {
        ReviewPhotoAdapter.PhotoPresenter _target = (ReviewPhotoAdapter.PhotoPresenter) target;
        Object __mQGameUrl = Annotations.get(targetSource, QGameUrl.class);

        // A source without a QGameUrl throws IllegalArgumentException rather than leaving model
        // null for onBind to read.
        if (__mQGameUrl == null) {
            throw new IllegalArgumentException("mQGameUrl 不能为空");
        }
        _target.model = (QGameUrl) __mQGameUrl;
    }
}
