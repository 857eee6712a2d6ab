/*
 * Kcard activation strategy that reuses a cached activation per IMSI while it is unexpired.
 * Otherwise it runs a network chain: fetch a union key, call activeKCard, wait the server-given
 * delay, then send parameters built by ActivationApi to activeKingInfo. On success it caches the
 * response in SharedPreferences, pushes a synthesized device info into FreeTrafficManager and
 * posts a FreeTrafficActivateEvent on the default EventBus. pendingRequest blocks overlapping runs
 * and is cleared on both success and error, and callers learn the outcome from the SUCCESS or
 * FAILED event.
 */
package com.velbeno.gifshow.freetraffic.kcard;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.freetraffic.ActivationApi;
import com.velbeno.gifshow.freetraffic.ActivationStrategy;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.model.response.FreeTrafficDeviceInfoResponse;
import com.velbeno.gifshow.model.response.KcardActiveAuthResponse;
import com.velbeno.gifshow.model.response.KcardActiveResponse;
import com.velbeno.gifshow.model.response.UnionKeyResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class KcardStrategy extends ActivationStrategy {
  /**
   * Last activation loaded from or written to preferences. It expires when mCreatedTime +
   * mDuration falls below the current time in milliseconds.
   */
  KcardActiveResponse activeResponse;
  /**
   * Non-null while the network chain runs, and activate does nothing until it is cleared.
   */
  Disposable pendingRequest;
  String activeInfoJson;
  /**
   * Set partway through the chain and read by later steps and by the error handler. On an early
   * failure it still holds the previous run's key, or null on the first run.
   */
  String unionKey;

  public KcardStrategy(ActivationApi activationApi, SharedPreferences sharedPreferences) {
    super(activationApi, sharedPreferences);
  }

  @Override
  public final int getType() {
    // Type code 1, the same value written to mProductType on the device info built after a
    // successful activation.
    return 1;
  }

  @Override
  public final boolean isCarrierDependent() {
    return false;
  }

  @Override
  public final boolean isActivationAvailable() {
    return true;
  }

  @Override
  public final void activate(final String imsi) {
    if (this.pendingRequest == null) {
      this.activeResponse = ApiGsonConfig.typeAdaptedGson.fromJson(this.preferences.getString("king_active_info_" + imsi, ""), KcardActiveResponse.class);
      // For example, a response created at 1000 with duration 500 counts as expired only once the
      // clock passes 1500. At exactly 1500 it is still valid, which matches the >= check in the
      // else-if branch.
      boolean expired = this.activeResponse == null || this.activeResponse.mCreatedTime + this.activeResponse.mDuration < System.currentTimeMillis();
      // An empty IMSI never starts a network request and falls through to the cached-state checks
      // below.
      if (expired && !TextUtils.isEmpty(imsi)) {
        this.pendingRequest = GifshowApplication.getHttpsService().queryUnionKey().map(new Function() {
          @Override
          public final Object apply(Object obj) {
            return (UnionKeyResponse) ((ApiResponse) obj).data;
          }
        }).flatMap(new Function() {
          @Override
          public final Object apply(Object obj) {
            UnionKeyResponse response = (UnionKeyResponse) obj;
            // Stored on the instance because the later flatMap and the error handler both need it
            // for the parameter map.
            unionKey = response.mUniKey;
            return GifshowApplication.getApiService().activeKCard(unionKey);
          }
        }).flatMap(new Function() {
          @Override
          public final Object apply(Object obj) {
            ApiResponse authResponse = (ApiResponse) obj;
            Map map = new HashMap<>();
            map.put("imsi", imsi);
            map.put("unikey", unionKey);
            // The built parameters are held back for mWaitMs from the activeKCard response before
            // activeKingInfo is called. The ApiResponse data must be a KcardActiveAuthResponse.
            return activationApi.buildRequestParams(ApiGsonConfig.typeAdaptedGson.toJson(map))
                .delay(((KcardActiveAuthResponse) authResponse.data).mWaitMs, TimeUnit.MILLISECONDS)
                .flatMap(new Function() {
                  @Override
                  public final Object apply(Object params) {
                    return GifshowApplication.getHttpsService().activeKingInfo((Map) params);
                  }
                });
          }
        }).map(new ResponseMapper<>()).doOnNext(new Consumer() {
          @Override
          public final void accept(Object obj) {
            KcardActiveResponse response = (KcardActiveResponse) obj;
            // The creation time is stamped locally on arrival, so the expiry window starts now
            // rather than at any server time.
            response.mCreatedTime = System.currentTimeMillis();
            activeResponse = response;
            activeInfoJson = ApiGsonConfig.typeAdaptedGson.toJson(response);
            preferences.edit().putString("king_active_info_" + imsi, activeInfoJson).apply();
            // Also written under the bare prefix with no IMSI, so that key always holds the latest
            // activation regardless of IMSI.
            preferences.edit().putString("king_active_info_", activeInfoJson).apply();
            // Cleared before the device info and event are published, so activate is no longer
            // blocked when subscribers react.
            pendingRequest = null;
            // Only a non-empty mFreeTrafficType counts as activated. In that case a switched-on,
            // activated device info with product type 1 and the response's time, duration and type
            // is pushed to the manager.
            if (!TextUtils.isEmpty(response.mFreeTrafficType)) {
              FreeTrafficDeviceInfoResponse deviceInfo = new FreeTrafficDeviceInfoResponse();
              deviceInfo.mProductType = 1;
              deviceInfo.mCreatedTime = response.mCreatedTime;
              deviceInfo.mIsActivated = true;
              deviceInfo.mSwitch = true;
              deviceInfo.mDuration = response.mDuration;
              deviceInfo.mFreeTrafficType = response.mFreeTrafficType;
              if (response.mMessage != null) {
                deviceInfo.mMessage = new FreeTrafficDeviceInfoResponse.PromptInfo();
                deviceInfo.mMessage.mLivePush = response.mMessage.mLivePush;
                deviceInfo.mMessage.mLivePlay = response.mMessage.mPhotoPlay;
              }
              FreeTrafficManager.getInstance().updateDeviceInfo(deviceInfo);
            }
            // The same check picks the event, SUCCESS with a type and FAILED without one, even
            // though the response was cached above either way.
            if (!TextUtils.isEmpty(response.mFreeTrafficType)) {
              EventBus.getDefault().post(new FreeTrafficManager.FreeTrafficActivateEvent(FreeTrafficManager.FreeTrafficActivateEvent.Status.SUCCESS));
            } else {
              EventBus.getDefault().post(new FreeTrafficManager.FreeTrafficActivateEvent(FreeTrafficManager.FreeTrafficActivateEvent.Status.FAILED));
            }
          }
        }).subscribe(Functions.emptyConsumer(), new Consumer() {
          @Override
          public final void accept(Object obj) {
            Throwable throwable = (Throwable) obj;
            // Any error clears the guard and reports FAILED.
            pendingRequest = null;
            EventBus.getDefault().post(new FreeTrafficManager.FreeTrafficActivateEvent(FreeTrafficManager.FreeTrafficActivateEvent.Status.FAILED));
            // Only for error code 803, the cached request in ActivationApi is dropped and the
            // parameters are rebuilt for one more activeKingInfo call. Its result and errors are
            // both ignored, and nothing is cached or posted from it.
            if (throwable instanceof KwaiException && ((KwaiException) throwable).getErrorCode() == 803) {
              Map map = new HashMap<>();
              map.put("imsi", imsi);
              map.put("unikey", unionKey);
              ActivationApi api = activationApi;
              String json = ApiGsonConfig.typeAdaptedGson.toJson(map);
              api.cachedResult = null;
              api.cachedRequest = null;
              api.buildRequestParams(json).flatMap(new Function() {
                @Override
                public final Object apply(Object params) {
                  return GifshowApplication.getHttpsService().activeKingInfo((Map) params);
                }
              }).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }
          }
        });
      } else if (this.activeResponse != null && !TextUtils.isEmpty(this.activeResponse.mFreeTrafficType) && this.activeResponse.mCreatedTime + this.activeResponse.mDuration >= System.currentTimeMillis()) {
        EventBus.getDefault().post(new FreeTrafficManager.FreeTrafficActivateEvent(FreeTrafficManager.FreeTrafficActivateEvent.Status.SUCCESS));
      } else {
        EventBus.getDefault().post(new FreeTrafficManager.FreeTrafficActivateEvent(FreeTrafficManager.FreeTrafficActivateEvent.Status.FAILED));
      }
    }
  }
}
