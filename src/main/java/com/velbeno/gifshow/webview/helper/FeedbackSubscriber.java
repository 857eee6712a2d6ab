package com.velbeno.gifshow.webview.helper;

import com.kwai.logger.LogManager;
import com.kwai.logger.UploadCallback;

import io.reactivex.functions.Consumer;

/**
 * After the user has stayed on the feedback page, uploads the app's log files with the feedback
 * signal as their tag, the way a pushed upload request does.
 */
public final class FeedbackSubscriber implements Consumer<String> {
  public static final FeedbackSubscriber INSTANCE = new FeedbackSubscriber();

  private FeedbackSubscriber() {
  }

  @Override
  public final void accept(String signal) {
    LogManager.uploadLogs(signal, new UploadCallback() {
      @Override
      public void onUploadProgress(long total, long uploadedSize) {
      }

      @Override
      public void onUploadFailure(int errCode, String errMsg) {
        LogManager.info("KwaiLog", "feedback upload log failed: " + errCode + ": " + errMsg);
      }

      @Override
      public void onUploadSuccess() {
        LogManager.info("KwaiLog", "feedback upload log success");
      }
    });
  }
}
