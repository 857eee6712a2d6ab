/*
 * Runs on an I/O thread to write a large cover bitmap of the page's photo to the given file,
 * attach that file to the ShareModel and return the model for SharePageConsumer.
 */
package com.velbeno.gifshow.account;

import android.graphics.Bitmap;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

final class PageShareCallable implements Callable {
    private final ShareModel shareModel;
    private final GifshowActivity activity;
    private final File shareFile;

    PageShareCallable(ShareModel shareModel, GifshowActivity activity, File shareFile) {
        this.shareModel = shareModel;
        this.activity = activity;
        this.shareFile = shareFile;
    }

    @Override
    public Object call() throws IOException {
        // The third argument is 0 here, where ShareThumbnailCallable passes the platform's
        // thumbnail size limit in the same slot.
        Bitmap bitmap = KwaiShareHelper.getPhotoBitmap(shareModel.mPhoto, PhotoImageSize.LARGE, 0);
        // Fall back to the default bitmap when the photo cover is unavailable
        BitmapUtil.saveBitmap(bitmap == null ? KwaiShareHelper.getShareIcon(activity) : bitmap,
                shareFile.getAbsolutePath(), 100);
        // One file serves as both share and cover file; an IOException from saving leaves call
        // early and reaches onShareFail through the subscription's error consumer.
        shareModel.setShareFile(shareFile);
        shareModel.setCoverFile(shareFile);
        return shareModel;
    }
}
