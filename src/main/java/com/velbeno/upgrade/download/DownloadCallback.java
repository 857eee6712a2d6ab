/*
 * Receives a request's text result, or the error that ended it.
 */
package com.velbeno.upgrade.download;

public interface DownloadCallback {

  void onSuccess(String result);

  void onError(Throwable error);
}
