package com.velbeno.retrofit.multipart;

import java.io.IOException;

/**
 * Thrown while a part is written when its progress listener asks to cancel.
 */
public class UploadCancelledException extends IOException {
  public UploadCancelledException() {
    super("upload cancelled");
  }
}
