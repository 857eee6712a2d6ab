package com.velbeno.gifshow.message.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * With the camera allowed, takes a photo for the message into a new file of the app's cache
 * (the picker's cameraFile); its result comes back to the picker as request 769.
 */
final class CameraPermissionConsumer implements Consumer<Permission> {
  private final MessagePickPhotoFragment mFragment;

  CameraPermissionConsumer(MessagePickPhotoFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void accept(Permission permission) {
    if (!permission.granted || mFragment.getActivity() == null) {
      return;
    }
    mFragment.cameraFile = new File(mFragment.getActivity().getCacheDir(),
        "message_photo_" + System.currentTimeMillis() + ".jpg");
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFragment.cameraFile));
    mFragment.startActivityForResult(intent, 769);
  }
}
