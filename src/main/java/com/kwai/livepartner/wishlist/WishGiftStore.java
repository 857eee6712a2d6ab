/*
 * Lazily created singleton that caches two server responses, the gift list and the wishes
 * configuration. Each load method starts a request, stores the response on success and posts an
 * EventBus event for success or failure. Subscribers should read the getters after the matching
 * loaded event, because getGifts, findGift and getWishesConfig return null until then. Failures go
 * through the base ErrorDialogConsumer handling before the failure event is posted.
 */
package com.kwai.livepartner.wishlist;

import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.wishlist.model.NewWishesConfig;
import com.kwai.livepartner.wishlist.model.response.NewWishesConfigResponse;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.model.response.GiftListResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 实现主播许愿逻辑的各个模块间共享数据
 */
public final class WishGiftStore {
  /**
   * Created on the first getInstance call and reused after that.
   */
  private static WishGiftStore instance;
  /**
   * Null until the config loads; stored with wishMaxCount already lowered.
   */
  NewWishesConfigResponse wishesConfigResponse;
  /**
   * Null until the gift list loads, and replaced by each later successful load.
   */
  GiftListResponse giftListResponse;

  private WishGiftStore() {

  }

  public static WishGiftStore getInstance() {
    if (instance == null) {
      instance = new WishGiftStore();
    }
    return instance;
  }

  public void loadNewWishesGifts() {
    final String TAG = "WishGiftStore";
    final String API = "getNewWishesGifts";

    // Each call starts a new request; a success overwrites the cache, and a failure leaves any
    // earlier list in place.
    LivePushApi.getWishlistService().getGiftList()
            .map(new ResponseMapper<GiftListResponse>())
            .subscribe(
                    new Consumer<GiftListResponse>() {
                      @Override
                      public void accept(GiftListResponse response) {
                        DebugLog.debug(TAG, API, ApiGsonConfig.typeAdaptedGson.toJson(response));

                        giftListResponse = response;
                        EventBus.getDefault().post(new GiftsLoadedEvent());
                      }
                    },
                    new ErrorDialogConsumer() {
                      // accept forwards to handleError, so the override below runs for every
                      // failure.
                      public void accept(Throwable throwable) {
                        handleError(throwable);
                      }

                      @Override
                      public void handleError(Throwable throwable) {
                        // The base handling runs first, then the error is logged and the failure
                        // event carries the throwable to subscribers.
                        super.handleError(throwable);

                        DebugLog.error(TAG, throwable, API);

                        EventBus.getDefault().post(new GiftsLoadFailedEvent(throwable));
                      }
                    }
            );
  }

  public void loadNewWishesConfig() {
    final String TAG = "WishGiftStore";
    final String API = "getNewWishesConfig";

    LivePushApi.getWishlistService().getWishListConfig()
            .map(new ResponseMapper<NewWishesConfigResponse>())
            .subscribe(
                    new Consumer<NewWishesConfigResponse>() {
                      @Override
                      public void accept(NewWishesConfigResponse response) {
                        DebugLog.debug(TAG, API, ApiGsonConfig.typeAdaptedGson.toJson(response));

                        wishesConfigResponse = response;
                        // lower the configured max wish count by one
                        if (wishesConfigResponse != null
                                && wishesConfigResponse.newWishesConfig != null
                                && wishesConfigResponse.newWishesConfig.wishMaxCount > 1) {
                          // The count is lowered only when it is above one, so it never drops
                          // below one here: 5 becomes 4, while 1 or 0 stays as it is.
                          wishesConfigResponse.newWishesConfig.wishMaxCount--;
                        }
                        // Posted even when the response or its config is null, so getWishesConfig
                        // can still return null after this event.
                        EventBus.getDefault().post(new ConfigLoadedEvent());
                      }
                    },
                    new ErrorDialogConsumer() {
                      public void accept(Throwable throwable) {
                        handleError(throwable);
                      }

                      @Override
                      public void handleError(Throwable throwable) {
                        super.handleError(throwable);

                        DebugLog.error(TAG, throwable, API);

                        EventBus.getDefault().post(new ConfigLoadFailedEvent(throwable));
                      }
                    }
            );
  }

  public List<Gift> getGifts() {
    return giftListResponse != null ? giftListResponse.getOriginGifts() : null;
  }

  /**
   * Linear scan that returns the first gift whose mId equals giftId, or null when nothing is
   * loaded or no gift matches.
   */
  public Gift findGift(int giftId) {
    Gift targetGift = null;
    if (giftListResponse != null && giftListResponse.getOriginGifts() != null) {
      for (Gift gift : giftListResponse.getOriginGifts()) {
        if (gift.mId == giftId) {
          targetGift = gift;
          break;
        }
      }
    }
    return targetGift;
  }

  public NewWishesConfig getWishesConfig() {
    return wishesConfigResponse != null ? wishesConfigResponse.newWishesConfig : null;
  }

  /**
   * Posted after giftListResponse is set, so getGifts already shows the new list when subscribers
   * get this event.
   */
  public static final class GiftsLoadedEvent {}

  public static final class GiftsLoadFailedEvent {
    public final Throwable error;
    public GiftsLoadFailedEvent(Throwable error) {
      this.error = error;
    }
  }

  public static final class ConfigLoadedEvent {}

  public static final class ConfigLoadFailedEvent {
    public final Throwable error;
    public ConfigLoadFailedEvent(Throwable error) {
      this.error = error;
    }
  }
}
