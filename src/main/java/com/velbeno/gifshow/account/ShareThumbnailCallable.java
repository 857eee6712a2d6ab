/*
 * Runs on an I/O thread for live-play shares. It fetches a middle-size photo bitmap within the
 * platform's thumbnail size limit and saves it as the model's share and cover file.
 */
package com.velbeno.gifshow.account;

import android.graphics.Bitmap;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

final class ShareThumbnailCallable implements Callable {
    private final ShareModel shareModel;
    private final SharePlatform platform;

    ShareThumbnailCallable(ShareModel shareModel, SharePlatform platform) {
        this.shareModel = shareModel;
        this.platform = platform;
    }

    @Override
    public Object call() throws IOException {
        ShareModel model = this.shareModel;
        Bitmap bitmap = KwaiShareHelper.getPhotoBitmap(model.mPhoto, PhotoImageSize.MIDDLE, platform.getShareThumbSizeLimit());
        // A null bitmap makes call return null, which RxJava 2's fromCallable turns into a
        // NullPointerException error, so the listener gets onShareFail.
        if (bitmap == null) {
            model = null;
        } else {
            // The file is named by photo id in filesDir, so sharing the same photo again
            // overwrites it; 85 is the quality passed to saveBitmap.
            File coverFile = new File(GifshowApplication.filesDir, model.mPhoto.getPhotoId() + ".jpg");
            BitmapUtil.saveBitmap(bitmap, coverFile.getAbsolutePath(), 85);
            model.setShareFile(coverFile);
            model.setCoverFile(coverFile);
        }
        return model;
    }
}
