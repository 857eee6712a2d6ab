/*
 * Observable source that loads the image file at path as a bitmap once per subscription and hands
 * the emitter to CropTask's image callback.
 */
package com.velbeno.gifshow.fragment;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velbeno.image.BitmapLoader;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class PhotoPreviewSubscriber
        implements ObservableOnSubscribe
{
    private final PhotoPreviewFragment.CropTask cropTask;
    private final String key;
    private final String path;

    PhotoPreviewSubscriber(PhotoPreviewFragment.CropTask paramCropTask, String paramString1, String paramString2)
    {
        this.cropTask = paramCropTask;
        this.path = paramString1;
        this.key = paramString2;
    }

    @Override
    public final void subscribe(ObservableEmitter paramEmitter)
    {
        PhotoPreviewFragment.CropTask localCropTask = this.cropTask;
        String str1 = this.path;
        String str2 = this.key;
        // The local path becomes a file URI so the image pipeline can read it from disk.
        Uri uri = Uri.fromFile(new File(str1));
        ImageRequest localImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Nothing is emitted here; values and errors reach subscribers only through the callback,
        // which also receives the task, path and key.
        BitmapLoader.load(localImageRequest, new PhotoPreviewFragment.CropTask.ImageCallback(localCropTask, str1, paramEmitter, str2));
    }
}
