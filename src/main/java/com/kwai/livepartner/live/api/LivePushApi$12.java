/*
 * Turns a PushInfo into the request that starts a new push and returns the unwrapped
 * QLivePushConfig. The constructor captures the caption, cover file, orientation flag, game id and
 * isOriginalCover. apply sends the cover file only when isOriginalCover is true, and sends the
 * plain startPush otherwise.
 */
package com.kwai.livepartner.live.api;

import com.kwai.livepartner.live.model.PushInfo;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.plugin.live.model.QLivePushConfig;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.multipart.MultipartParts;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;

public final class LivePushApi$12 implements Function<PushInfo, Observable<QLivePushConfig>> {
  final String caption;
  final File cover;
  final boolean hasLandscape;
  final int gameId;
  final boolean isOriginalCover;

  public LivePushApi$12(String caption, File cover, boolean hasLandscape, int gameId, boolean isOriginalCover) {
    this.caption = caption;
    this.cover = cover;
    this.hasLandscape = hasLandscape;
    this.gameId = gameId;
    this.isOriginalCover = isOriginalCover;
  }

  @Override
  public Observable<QLivePushConfig> apply(PushInfo pushInfo) {
    String caption = this.caption;
    File cover = this.cover;
    boolean hasLandscape = this.hasLandscape;
    int gameId = this.gameId;
    boolean isOriginalCover = this.isOriginalCover;

    // Sharpness and announcement are read from LivePartnerPrefs when apply runs, not at
    // construction. availableGiftMagicFaceIds is always an empty string, and gameId goes out as
    // decimal text, for example 12 becomes "12".
    Observable apiResponseL = isOriginalCover
            ? LivePushApi.getLivePartnerService().startPushMultipart(caption, "", hasLandscape,
            MultipartParts.createFilePart("cover", cover), String.valueOf(gameId), LivePartnerPrefs.getLiveSharpness(),
            LivePartnerPrefs.getLiveAnnouncement(), ApiGsonConfig.typeAdaptedGson.toJson(pushInfo), isOriginalCover)
            : LivePushApi.getLivePartnerService().startPush(caption, "", hasLandscape, String.valueOf(gameId),
            LivePartnerPrefs.getLiveSharpness(), LivePartnerPrefs.getLiveAnnouncement(),
            ApiGsonConfig.typeAdaptedGson.toJson(pushInfo), isOriginalCover);

    // ResponseMapper unwraps the ApiResponse to the config, then LivePushApi$12$1 overlays the
    // PushInfo values on it.
    return apiResponseL.map(new ResponseMapper<QLivePushConfig>())
        .doOnNext(new LivePushApi$12$1(this, pushInfo));
  }

}
