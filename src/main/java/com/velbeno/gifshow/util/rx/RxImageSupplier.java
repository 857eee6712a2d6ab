package com.velbeno.gifshow.util.rx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.record.MediaSelectorActivity;
import com.velbeno.gifshow.activity.record.PhotoPreviewActivity;
import com.velbeno.gifshow.util.rx.request.CropRequestBuilder;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Supplies a picture chosen by the user as an Observable: asks for storage access, opens the
 * in-app photo picker (single photo), copies the picked photo to the request's file and opens
 * the crop step on it. Emits the crop step's result intent (file Uri as the action, "outputX" and
 * "outputY" extras); a refused permission or a cancelled step ends with ImageCancelError.
 */
public class RxImageSupplier {
    public enum Type {
        CAMERA, GALLERY
    }

    /** The user closed the picker or the crop step, or refused storage access. */
    public static class ImageCancelError extends Exception {
        public ImageCancelError(String message) {
            super(message);
        }
    }

    static final int REQUEST_PICK = 0x1301;
    static final int REQUEST_CROP = 0x1302;

    private final GifshowActivity mActivity;
    private final RxPermissions mPermissions;

    public RxImageSupplier(GifshowActivity activity, RxPermissions permissions) {
        this.mActivity = activity;
        this.mPermissions = permissions;
    }

    /**
     * sourceListener, when given, is told which source the picture comes from.
     */
    public Observable<Intent> requestImage(final CropRequestBuilder.CropRequest request, final Consumer<Type> sourceListener) {
        return mPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).flatMap(granted -> {
            if (!granted) {
                return Observable.<Intent>error(new ImageCancelError("storage permission refused"));
            }
            if (sourceListener != null) {
                sourceListener.accept(Type.GALLERY);
            }
            return Observable.<Intent>create(emitter -> {
                Intent pick = new Intent(mActivity, MediaSelectorActivity.class);
                pick.putExtra("MODE", 1);
                if (request.title != 0) {
                    pick.putExtra("TITLE", mActivity.getString(request.title));
                }
                mActivity.startForResult(pick, REQUEST_PICK, (requestCode, resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                        emitter.onError(new ImageCancelError("no picture picked"));
                        return;
                    }
                    // The picker returns the plain path of the picked file.
                    File picked = new File(data.getData().getPath());
                    if (!FileUtils.copyFile(picked, request.sourceFile)) {
                        emitter.onError(new IOException("cannot copy " + picked));
                        return;
                    }
                    Intent crop = new Intent(mActivity, PhotoPreviewActivity.class);
                    crop.putExtras(request.extras);
                    if (!request.extras.containsKey("output")) {
                        crop.putExtra("output", Uri.fromFile(request.sourceFile));
                    }
                    mActivity.startForResult(crop, REQUEST_CROP, (cropCode, cropResult, cropData) -> {
                        if (cropResult == Activity.RESULT_OK && cropData != null) {
                            emitter.onNext(cropData);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new ImageCancelError("crop cancelled"));
                        }
                    });
                });
            });
        });
    }

    /**
     * Like requestImage without the crop step: the picked photo is copied to the request's file,
     * fileListener (when given) is told that file, and the file is emitted.
     */
    public Observable<File> pickImage(final CropRequestBuilder.CropRequest request, final Consumer<File> fileListener) {
        return mPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).flatMap(granted -> {
            if (!granted) {
                return Observable.<File>error(new ImageCancelError("storage permission refused"));
            }
            return Observable.<File>create(emitter -> {
                Intent pick = new Intent(mActivity, MediaSelectorActivity.class);
                pick.putExtra("MODE", 1);
                if (request.title != 0) {
                    pick.putExtra("TITLE", mActivity.getString(request.title));
                }
                mActivity.startForResult(pick, REQUEST_PICK, (requestCode, resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                        emitter.onError(new ImageCancelError("no picture picked"));
                        return;
                    }
                    File picked = new File(data.getData().getPath());
                    if (!FileUtils.copyFile(picked, request.sourceFile)) {
                        emitter.onError(new IOException("cannot copy " + picked));
                        return;
                    }
                    try {
                        if (fileListener != null) {
                            fileListener.accept(request.sourceFile);
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                        return;
                    }
                    emitter.onNext(request.sourceFile);
                    emitter.onComplete();
                });
            });
        });
    }
}
