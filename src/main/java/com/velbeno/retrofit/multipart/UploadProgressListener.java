package com.velbeno.retrofit.multipart;

public interface UploadProgressListener {

  /**
   * @return true to cancel the transfer
   */
  boolean onProgress(int current, int total);
}
