/*
 * Stateless singleton that turns show log callbacks into logPhotoShow calls. The object must be a
 * QPhoto or the cast throws, and the string and flag are not passed on.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.ValueLogCallback;

final class PhotoShowLogger
        implements ValueLogCallback {

    static final ValueLogCallback INSTANCE = new PhotoShowLogger();

    private PhotoShowLogger() {
    }

    @Override
    public final void log(Object obj, String str, int index, int flag) {
        GameDetailPhotoAdapter.logPhotoShow(((QPhoto) obj), index);
    }
}
