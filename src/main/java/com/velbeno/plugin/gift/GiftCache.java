/*
 * Holds gift data and image caches in static fields, filled from network gift lists. loadGiftList
 * and the per-instance fetchGiftList both pass each response to cacheGiftImages. That method loads
 * each gift's first reachable image into bitmapCache, keyed by gift id, and two seconds later
 * queues animation downloads off the main thread. Failed animation downloads move to the next CDN
 * url through animationCallback and AnimationPreloadRunnable. getGiftById and getAnimationFrames
 * read these caches; frames are decoded from disk on first request and kept until
 * clearAnimationFrames.
 */
package com.velbeno.plugin.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.async.AsyncExecutor;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.ComposeRandomGift;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.model.response.GiftListResponse;
import com.velbeno.image.BitmapLoader;
import com.velbeno.image.SimpleImageCallback;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GiftCache {
  /**
   * Latest full gift list, written by loadGiftList and GiftListResponseHandler; getGiftById
   * searches its expanded list, which includes sub gifts.
   */
  public static GiftListResponse giftListResponse;
  /**
   * Extra gift taken from the last fetchGiftList response; getGiftById returns it directly on an
   * id match, and cacheGiftImages puts it first.
   */
  static ComposeRandomGift composeRandomGift;

  static GiftDownloader.GiftDownloadCallback animationCallback = new GiftDownloader.GiftDownloadCallback() {
    @Override
    public final void onGiftDownloadFailed(@NonNull Gift gift) {
      // retry with the next CDN url, if any
      if (gift.mAnimationPicUrlCDNIndex < gift.mAnimationPicUrl.size() - 1) {
        // Example: with three urls, index 0 fails and becomes 1, then 2; a failure at 2 stops, so
        // each url is tried once.
        gift.mAnimationPicUrlCDNIndex = gift.mAnimationPicUrlCDNIndex + 1;
        // The retry runs from a runnable posted 50 ms later, which calls download again with the
        // advanced index.
        ThreadUtils.postDelayed(new AnimationPreloadRunnable(gift), 50L);
      }
    }

    @Override
    public final void onGiftDownloadSucceeded(@NonNull Gift gift) {
      // Reset so that a later download of the same gift starts again from the first url.
      gift.mAnimationPicUrlCDNIndex = 0;
    }
  };
  /**
   * Response from this instance's most recent fetchGiftList, set by GiftListResponseHandler.
   */
  public GiftListResponse lastResponse;
  String searchKeyword;

  /**
   * Fetches the whole gift list; errors go to the empty consumer, which leaves giftListResponse
   * unchanged.
   */
  public static void loadGiftList() {
    GameLiveServices.liveService().fetchAllGifts()
        .map(new ResponseMapper<>())
        .subscribe(response -> {
          giftListResponse = response;
          cacheGiftImages(response);
        }, Functions.emptyConsumer());
  }

  /**
   * Gift images keyed by gift id and filled by GiftImageTarget; getBitmap2 returns null for ids
   * not loaded yet.
   */
  static SparseArray<Bitmap> bitmapCache = new SparseArray();

  public static Bitmap getBitmap2(int giftId) {
    return bitmapCache.get(giftId);
  }

  public final Observable<GiftListResponse> fetchGiftList(String keyword) {
    searchKeyword = keyword;
    // An empty or null keyword is sent as null; each response passes through
    // GiftListResponseHandler before it reaches subscribers.
    return GameLiveServices.liveService().fetchLiveGifts(TextUtils.isEmpty(keyword) ? null : keyword)
        .map(new ResponseMapper<>()).doOnNext(new GiftListResponseHandler(this));
  }

  /**
   * Returns null when no list is loaded or no gift has the id.
   */
  public static Gift getGiftById(int id) {
    Gift result = null;
    if (GiftCache.giftListResponse != null
        && GiftCache.giftListResponse.getExpandedGiftListWithSubGift() != null) {
      // The compose random gift takes precedence over the list when the ids match.
      if (GiftCache.composeRandomGift == null || GiftCache.composeRandomGift.mId != id) {
        Iterator<Gift> iterator = GiftCache.giftListResponse.getExpandedGiftListWithSubGift()
            .iterator();
        // Linear scan: the first gift with the id is returned, and running out of items returns
        // null.
        do {
          if (!iterator.hasNext()) {
            return null;
          }
          result = iterator.next();
        } while (result.mId != id);
      } else {
        result = GiftCache.composeRandomGift;
      }
    }

    return result;
  }

  /**
   * Decoded animation frames per gift id; entries stay until clearAnimationFrames.
   */
  static SparseArray<List<Bitmap>> animationFrames = new SparseArray();

  public static void clearAnimationFrames() {
    animationFrames.clear();
  }

  static GiftDownloader animationLoader = new GiftDownloader();

  /**
   * Returns cached frames or decodes them from the gift's downloaded files; a null result means
   * not downloaded, is not cached, and a later call tries again.
   */
  public static List<Bitmap> getAnimationFrames(Gift gift) {
    List<Bitmap> frames = animationFrames.get(gift.mId);
    if (frames == null) {
      if (gift == null) {
        frames = null;
      } else if (!GiftDownloader.isGiftDownloaded(gift)) {
        frames = null;
      } else {
        // Lists every file under the gift's download location; their count sets how many frame
        // indices are probed.
        List<File> files = (List) FileUtils.listFiles(GiftDownloader.getGiftFile(gift), new String[0]);
        int size = files.size();
        frames = new ArrayList<>();
        for (int j = 0; j < size; j++) {
          // Frames are looked up by formatted index, so the list follows frame numbers rather than
          // file order; if index 2 has no match, the list holds frames 0, 1, 3, 4.
          File frameFile = GiftDownloader.findFileBySuffix(GiftDownloader.formatFrameFileName(j),
              files);
          if (frameFile != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(frameFile.getAbsolutePath());
            if (bitmap != null) {
              frames.add(bitmap);
            }
          }
        }
      }

      if (frames != null) {
        animationFrames.put(gift.mId, frames);
      }
    }
    return frames;
  }

  /**
   * Requests an image for each gift in the response, then schedules the animation preload; a null
   * response or null list does nothing.
   */
  static void cacheGiftImages(GiftListResponse response) {
    if (response != null
        && response.getExpandedGiftListWithSubGift() != null) {
      List<Gift> gifts = response.getExpandedGiftListWithSubGift();
      if (composeRandomGift != null) {
        // Inserted into the list the response returns, so the compose random gift gets an image
        // and a preload like the others.
        gifts.add(0, composeRandomGift);
      }
      for (int i = 0; i < gifts.size(); i++) {
        Gift gift = gifts.get(i);
        // Each CDN url becomes a request, and loadGiftImage starts with the first.
        if (gift.mImageUrl != null && gift.mImageUrl.size() > 0) {
          loadGiftImage(0, PhotoImageRequests.createRequests(gift.mImageUrl
              .toArray(new CDNUrl[gift.mImageUrl.size()])), gift.mId);
        }
      }
      // preload the animations that are not downloaded yet, a while later and off the main thread
      ThreadUtils.postDelayed(() -> {
        // The preference is read when the delayed task runs, not when it is scheduled.
        if (AppPreferences.isGiftAnimationPreloadEnabled()) {
          AsyncExecutor.execute(() -> {
            // Iterates the gifts list captured above, skipping gifts that have no animation urls
            // or are already on disk.
            for (Gift preloadGift : gifts) {
              if (preloadGift.mAnimationPicUrl != null && preloadGift.mAnimationPicUrl.size() > 0
                  && !GiftDownloader.isGiftDownloaded(preloadGift)) {
                animationLoader.download(preloadGift, animationCallback);
              }
            }
          });
        }
      }, 2000L);
    }
  }

  // tries the requests in order until one of them yields a drawable
  private static void loadGiftImage(final int index, final ImageRequest[] requests,
      final int id) {
    // Example: with two requests, a null drawable at 0 tries 1; a null at 1 calls again with index
    // 2, which ends with no bitmap cached for that id.
    if (index < requests.length) {
      BitmapLoader.load(requests[index], new GiftImageTarget(id) {
        @Override
        public final void onDrawableReady(Drawable drawable) {
          super.onDrawableReady(drawable);
          // The superclass call caches any non-null drawable; only a null result moves on to the
          // next request.
          if (drawable == null) {
            GiftCache.loadGiftImage(index + 1, requests, id);
          }
        }
      });
    }
  }

  /**
   * Image callback that stores a loaded bitmap in bitmapCache; its index field holds the gift id
   * passed in, not a request index.
   */
  static class GiftImageTarget extends SimpleImageCallback {
    final int index;

    public GiftImageTarget(int index) {
      this.index = index;
    }

    @Override
    public void onDrawableReady(Drawable drawable) {
      if (drawable != null) {
        GiftCache.bitmapCache.put(index, ((BitmapDrawable)drawable).getBitmap());
      }
    }
  }
}
