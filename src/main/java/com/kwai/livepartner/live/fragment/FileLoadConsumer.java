/*
 * Rx consumer that ignores the emitted value and passes the file it was given at construction to
 * the fragment's onImagePicked.
 */
package com.kwai.livepartner.live.fragment;

import java.io.File;

import io.reactivex.functions.Consumer;

final class FileLoadConsumer implements Consumer {
  private final PrepareLiveFragment fragment;
  private final File file;

  FileLoadConsumer(PrepareLiveFragment fragment, File file) {
    this.fragment = fragment;
    this.file = file;
  }

  @Override
  public final void accept(Object obj) {
    fragment.onImagePicked(file);
  }
}
