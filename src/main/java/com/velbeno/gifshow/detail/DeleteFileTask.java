/*
 * Background task that deletes the photo held by a PhotoActionHelper; any Throwable is passed to
 * ExceptionHandler with the application context instead of escaping the executor thread.
 */
package com.velbeno.gifshow.detail;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ExceptionHandler;

final class DeleteFileTask implements Runnable {
    private final PhotoActionHelper presenter;

    DeleteFileTask(PhotoActionHelper photoActionHelper) {
        this.presenter = photoActionHelper;
    }

    @Override
    public final void run() {
        PhotoActionHelper photoActionHelper = this.presenter;
        try {
            photoActionHelper.photo.delete();
        } catch (Throwable th) {
            ExceptionHandler.handleException(GifshowApplication.getAppContext(), th);
        }
    }
}
