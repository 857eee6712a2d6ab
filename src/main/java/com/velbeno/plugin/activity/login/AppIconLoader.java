/*
 * Decodes the app's icon drawable, compresses it to PNG bytes and emits them once.
 * LoginStartConsumer runs this on the IO scheduler, and AuthIntentConsumer receives the bytes on
 * the main thread to attach them to the authorization intent.
 */
package com.velbeno.plugin.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kwai.android.gzone.R;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;

final class AppIconLoader implements ObservableOnSubscribe<byte[]> {
  private final KwaiTokenActivity activity;

  AppIconLoader(KwaiTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void subscribe(ObservableEmitter<byte[]> emitter) {
    ByteArrayOutputStream bos;
    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.kwai_icon);
    bos = new ByteArrayOutputStream();
    // PNG is lossless, so the encoder ignores the quality value of 98.
    bitmap.compress(Bitmap.CompressFormat.PNG, 98, bos);
    byte[] bytes = bos.toByteArray();
    FileUtils.closeQuietly(bos);
    emitter.onNext(bytes);
  }
}
