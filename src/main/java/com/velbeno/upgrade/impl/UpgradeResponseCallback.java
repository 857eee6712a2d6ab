/*
 * Turns the raw text of an upgrade request into a DialogInfo for an UpgradeCallback. On success,
 * Gson parses the text into UpgradeResponse and each field is copied into a DialogInfo.Builder. A
 * request error, malformed JSON or a null parse result each end with onResult(null), so callers
 * treat null as no usable answer.
 */
package com.velbeno.upgrade.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velbeno.upgrade.UpgradeCallback;
import com.velbeno.upgrade.download.DownloadCallback;
import com.velbeno.upgrade.model.DialogInfo;

final class UpgradeResponseCallback implements DownloadCallback {

  final UpgradeCallback callback;

  UpgradeResponseCallback(UpgradeCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess(String content) {
    try {
      Gson gson = new Gson();
      UpgradeRequester.UpgradeResponse response = gson
          .fromJson(content, UpgradeRequester.UpgradeResponse.class);
      // fromJson returns null when the content holds no JSON value.
      if (response != null) {
        DialogInfo.Builder builder = new DialogInfo.Builder();
        builder.setVersionInfo(response.mDownloadUrl, response.mVer, response.mVerCode);
        builder.setTitleAndMessage(response.mVerTitle, response.mVerMsg);
        // JSON keys that are absent leave booleans false and numbers 0, because Gson doesn't touch
        // unset primitive fields.
        builder.forceUpdate = response.mForceUpdate;
        builder.canUpgrade = response.mCanUpgrade;
        builder.useMarket = response.mUseMarket;
        builder.setMedia(response.mMediaUrl, response.mMediaType);
        builder.startupTime = response.mUpgradeNeedStartupTime;
        callback.onResult(builder.build());
      } else {
        new Throwable("Content is null");
        callback.onResult(null);
      }

    } catch (JsonSyntaxException e) {
      callback.onResult(null);
    }
  }

  @Override
  public final void onError(Throwable error) {
    new StringBuilder("UpgradeRequester-onError:").append(error.getMessage());
    // A transport error gives the callback null, like a parse failure.
    callback.onResult(null);
  }
}
