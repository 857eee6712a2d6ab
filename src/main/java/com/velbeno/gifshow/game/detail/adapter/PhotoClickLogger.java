/*
 * Stateless singleton that forwards photo click log calls to GamePhotoHolder.logPhotoClick with
 * the feed and index; the extra string is not passed on.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

final class PhotoClickLogger
        implements PhotoLogCallbacks.PhotoLogListener {

    static final PhotoLogCallbacks.PhotoLogListener INSTANCE = new PhotoClickLogger();

    private PhotoClickLogger() {
    }

    @Override
    public final void log(QPhoto feed, String extra, int index) {

        GameDetailPhotoAdapter.GamePhotoHolder.logPhotoClick(feed, index);
    }
}
