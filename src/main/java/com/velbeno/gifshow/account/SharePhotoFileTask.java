/*
 * Prepares a photo share's image file: it takes the photo's middle-size bitmap, or the app share
 * icon when that is null, saves it at quality 100 in the app files directory, and records the file
 * on the model.
 */
package com.velbeno.gifshow.account;

import android.graphics.Bitmap;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

final class SharePhotoFileTask
        implements Callable<ShareModel> {
    private final GifshowActivity activity;
    private final ShareModel model;

    SharePhotoFileTask(ShareModel paramShareModel, GifshowActivity paramGifshowActivity) {
        this.model = paramShareModel;
        this.activity = paramGifshowActivity;
    }

    @Override
    public final ShareModel call()
            throws IOException {
        ShareModel model = this.model;
        GifshowActivity activity = this.activity;
        Bitmap bitmap = KwaiShareHelper.getPhotoBitmap(model.mPhoto, PhotoImageSize.MIDDLE, 0);
        if (bitmap == null)
            bitmap = KwaiShareHelper.getShareIcon(activity);
        // Named by photo id, so sharing the same photo again overwrites the same file.
        File file = new File(GifshowApplication.filesDir, model.mPhoto.getPhotoId() + ".jpg");
        // Only image-type photos use this file as the share file; every photo gets it as the
        // cover.
        if (model.mPhoto.isImageType())
            model.setShareFile(file);
        BitmapUtil.saveBitmap(bitmap, file.getAbsolutePath(), 100);
        model.setCoverFile(file);
        return model;
    }
}
