package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * download: the file, what to do with its download (start, pause, resume, stop) and its kind.
 */
public class JsDownloadParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;
  @SerializedName("action")
  public DownloadAction mAction;
  @SerializedName("fileType")
  public DownloadFileType mFileType;

  public enum DownloadAction {
    @SerializedName("start")
    START,
    @SerializedName("pause")
    PAUSE,
    @SerializedName("resume")
    RESUME,
    @SerializedName("stop")
    STOP
  }

  public enum DownloadFileType {
    @SerializedName("image")
    IMAGE,
    @SerializedName("video")
    VIDEO,
    @SerializedName("apk")
    APK,
    @SerializedName("other")
    OTHER
  }

  /** What the callback gets at each stage of a download. */
  public static class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("result")
    public int mResult;
    @SerializedName("stage")
    public String mStage;
    @SerializedName("percent")
    public int mPercent;
    @SerializedName("msg")
    public String mMsg;
  }
}
