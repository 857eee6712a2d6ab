/*
 * Holds lazily built Retrofit services for LivePartnerService, ShopApi, WishListApi and
 * BetService. Each is created by RetrofitFactory from a GameZoneRetrofitClient on the GAME_ZONE
 * route with the NETWORK scheduler. getPushInfo chains checkResolution, ResponseMapper and a step
 * that builds a PushInfo and also stores the stream resolution in LivePartnerPrefs.
 */
package com.kwai.livepartner.live.api;

import android.graphics.Point;
import android.text.TextUtils;

import com.kwai.async.AsyncSchedulers;
import com.kwai.livepartner.guess.kshell.bet.BetService;
import com.kwai.livepartner.live.model.PushInfo;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.shop.api.ShopApi;
import com.kwai.livepartner.wishlist.api.WishListApi;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.CheckResolutionResponse;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.router.RouteType;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * 推流相关请求。
 */
public final class LivePushApi {

  /**
   * Each field starts null and is set by its getter on first use. No code in this class resets it,
   * so later calls reuse the same proxy.
   */
  private static LivePartnerService livePartnerService;
  private static ShopApi shopService;
  private static WishListApi wishlistService;
  private static BetService guessKshellService;

  public static LivePartnerService getLivePartnerService() {
    if (livePartnerService == null) {
      livePartnerService = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE,
          AsyncSchedulers.NETWORK), LivePartnerService.class);
    }
    return livePartnerService;
  }

  public static ShopApi getShopService() {
    if (shopService == null) {
      shopService = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE,
          AsyncSchedulers.NETWORK), ShopApi.class);
    }
    return shopService;
  }

  public static WishListApi getWishlistService() {
    if (wishlistService == null) {
      wishlistService = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE,
          AsyncSchedulers.NETWORK), WishListApi.class);
    }
    return wishlistService;
  }

  public static BetService getGuessKshellService() {
    if (guessKshellService == null) {
      guessKshellService = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.GAME_ZONE,
          AsyncSchedulers.NETWORK), BetService.class);
    }
    return guessKshellService;
  }

  /**
   * Subscribes at once: the request is sent, ResponseMapper unwraps the ActionResponse, and the
   * result or any failure goes to the supplied consumers.
   */
  public static void kickUser(String laiveStreamId, String kickedUserId,
                              Consumer<? super ActionResponse> onSuccess,
                              Consumer<Throwable> onError) {
    getLivePartnerService().kickUserRequest(laiveStreamId, kickedUserId).
        map(new ResponseMapper<ActionResponse>()).
        subscribe(onSuccess, onError);
  }

  /**
   * Returns an Observable that sends the check only when subscribed. The reply's bitrates, frame
   * rate, interval and video config are copied into a new PushInfo along with gameId and the
   * stored sharpness.
   */
  public static Observable<PushInfo> getPushInfo(final int gameId) {
    return getLivePartnerService().checkResolution(LivePartnerPrefs.getLiveSharpness(),
        LivePartnerPrefs.checkHardwareEncodeCrash())
        .map(new ResponseMapper<CheckResolutionResponse>())
        .map(new Function<CheckResolutionResponse, PushInfo>() {
          @Override
          public PushInfo apply(CheckResolutionResponse response) {
            PushInfo pushInfo = new PushInfo();
            pushInfo.mMaxBitRate = (int) response.mVideoMaxBitrate;
            pushInfo.mMinBitRate = (int) response.mVideoMinBitrate;
            pushInfo.mInitBitRate = (int) response.mVideoInitBitrate;
            // For example, an interval of 2 becomes 2000, which LivePushApi$9$1 and
            // LivePushApi$12$1 later copy into mIFrameIntervalMS.
            pushInfo.mKeyFrameInterval = response.mIFrameInterval * 1000;
            pushInfo.mGameId = gameId;
            pushInfo.mVideoFrameRate = response.mFps;
            pushInfo.mVideoQualityType = LivePartnerPrefs.getLiveSharpness();
            pushInfo.mVideoConfig = response.mVideoConfig;

            // On a null or empty string, the resolution prefs are left untouched and mResolution
            // keeps its default. A string with no "x" or with a non-numeric part throws inside
            // map, and the subscriber receives that as an error.
            if (!TextUtils.isEmpty(response.mResolution)) {
              Point point = UiUtils.getRealDisplaySize(GifshowApplication.getAppContext());
              String[] res = response.mResolution.split("x");
              // On tall screens keep the given height and stretch the width to the screen's ratio.
              if (((float) point.y) / ((float) point.x) >= 1.8f) {
                // Example: a 1080x2340 screen has a ratio of about 2.17, so for "1280x720" the
                // width becomes 2340 * 720 / 1080 = 1560 in integer math. A 1080x1920 screen
                // (ratio about 1.78) stores 1280 and 720 unchanged.
                int height = Integer.parseInt(res[1]);
                LivePartnerPrefs.setResolutionX(point.y * height / point.x);
                LivePartnerPrefs.setResolutionY(height);
              } else {
                LivePartnerPrefs.setResolutionX(Integer.parseInt(res[0]));
                LivePartnerPrefs.setResolutionY(Integer.parseInt(res[1]));
              }
              // Known heights map to a resolution level; other heights are kept as they are.
              int height = Integer.parseInt(res[1]);
              // The height is parsed again from res[1], so both branches map alike. For example,
              // "1280x720" gives 3, and 600 stays 600.
              switch (height) {
                case 360:
                  height = 0;
                  break;
                case 480:
                  height = 1;
                  break;
                case 540:
                  height = 2;
                  break;
                case 720:
                  height = 3;
                  break;
                case 1080:
                  height = 4;
                  break;
								default:
									break;
              }
              pushInfo.mResolution = height;
            }
            return pushInfo;
          }
        });
  }
}
