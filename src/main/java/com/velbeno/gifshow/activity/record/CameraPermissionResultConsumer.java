/*
 * Handles the camera permission result for the media selector. When the permission is granted, it
 * creates a temp file in the app's files directory, stores it on the activity, and launches the
 * image-capture intent with that file's URI as output and request code 33. When it is denied, it
 * only shows the click_to_grant_camera_permission toast.
 */
package com.velbeno.gifshow.activity.record;

import android.content.Intent;
import android.net.Uri;

import com.kwai.android.gzone.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.functions.Consumer;

final class CameraPermissionResultConsumer implements Consumer {
    private final MediaSelectorActivity activity;

    CameraPermissionResultConsumer(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        MediaSelectorActivity activity = this.activity;
        if (((Permission) obj).granted) {
            activity.cameraOutputFile = FileUtils.newTempFile(GifshowApplication.filesDir);
            FileUtils.prepareFile(activity.cameraOutputFile);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(activity.cameraOutputFile));
            activity.startActivityForResult(intent, 33);
            return;
        }
        ToastUtil.info(R.string.click_to_grant_camera_permission, new Object[0]);
    }
}
