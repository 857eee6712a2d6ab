package com.velbeno.gifshow.log.policy;

import com.google.gson.annotations.SerializedName;

/**
 * How the server wants client logs handled: whether new events are stored normally, held for a
 * delayed upload or dropped, and whether stored events are uploaded at all. Answers of the log
 * upload carry it.
 */
public final class LogPolicy {
  public static final LogPolicy DEFAULT = new LogPolicy();

  public enum Save {
    NORMAL, DELAY, DROP
  }

  public enum Upload {
    NORMAL, NONE
  }

  @SerializedName("save")
  Save mSavePolicy = Save.NORMAL;
  @SerializedName("upload")
  Upload mUploadPolicy = Upload.NORMAL;

  public Save getSavePolicy() {
    return mSavePolicy == null ? Save.NORMAL : mSavePolicy;
  }

  public Upload getUploadPolicy() {
    return mUploadPolicy == null ? Upload.NORMAL : mUploadPolicy;
  }
}
