/*
 * Turns a PushInfo into the startPushOrigin request for a stream that already has a liveStreamId,
 * and returns the unwrapped QLivePushConfig. The constructor captures caption, cover file,
 * orientation flag, game id, stream id, prePushAttach and isOriginalCover. apply uploads the cover
 * file only when isOriginalCover is true.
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

public final class LivePushApi$9 implements Function<PushInfo, Observable<QLivePushConfig>> {
  final String caption;
  final File cover;
  final boolean hasLandscape;
  final int gameId;
  final String liveStreamId;
  final String prePushAttach;
  final boolean isOriginalCover;

  public LivePushApi$9(String caption, File cover, boolean hasLandscape, int gameId, String liveStreamId, String prePushAttach, boolean isOriginalCover) {
    this.caption = caption;
    this.cover = cover;
    this.hasLandscape = hasLandscape;
    this.gameId = gameId;
    this.liveStreamId = liveStreamId;
    this.prePushAttach = prePushAttach;
    this.isOriginalCover = isOriginalCover;
  }

  @Override
  public Observable<QLivePushConfig> apply(PushInfo pushInfo) {
    String caption = this.caption;
    File cover = this.cover;
    boolean hasLandscape = this.hasLandscape;
    int gameId = this.gameId;
    String liveStreamId = this.liveStreamId;
    String prePushAttach = this.prePushAttach;
    boolean isOriginalCover = this.isOriginalCover;

    // Sharpness and announcement are read from LivePartnerPrefs when apply runs.
    // availableGiftMagicFaceIds is always an empty string, gameId is sent as decimal text, and
    // liveStreamId and prePushAttach are forwarded as given.
    Observable apiResponseL = isOriginalCover
            ? LivePushApi.getLivePartnerService().startPushOriginMultipart(caption, "", hasLandscape, MultipartParts.createFilePart("cover", cover), String.valueOf(gameId), liveStreamId, LivePartnerPrefs.getLiveSharpness(), LivePartnerPrefs.getLiveAnnouncement(), ApiGsonConfig.typeAdaptedGson.toJson(pushInfo), prePushAttach, isOriginalCover)
            : LivePushApi.getLivePartnerService().startPushOrigin(caption, "", hasLandscape, String.valueOf(gameId), liveStreamId, LivePartnerPrefs.getLiveSharpness(), LivePartnerPrefs.getLiveAnnouncement(), ApiGsonConfig.typeAdaptedGson.toJson(pushInfo), prePushAttach, isOriginalCover);


    // ResponseMapper unwraps the ApiResponse to the config, then LivePushApi$9$1 overlays the
    // PushInfo values on it.
    return apiResponseL.map(new ResponseMapper<QLivePushConfig>())
        .doOnNext(new LivePushApi$9$1(this, pushInfo));
  }

}
