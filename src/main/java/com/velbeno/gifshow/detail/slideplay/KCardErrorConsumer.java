/*
 * Handles a failed KCard photo request: it clears the fetcher's requestingKCard flag and passes
 * the error to Log.d. If the activity is not finishing, it also reports the error through
 * DebugLog.error and forwards it to the optional callback.
 */
package com.velbeno.gifshow.detail.slideplay;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.Log;

import java.io.IOException;

final class KCardErrorConsumer implements io.reactivex.functions.Consumer {
   private final PhotoDetailDataFetcher fetcher;
   private final GifshowActivity activity;
   private final io.reactivex.functions.Consumer callback;

   KCardErrorConsumer(PhotoDetailDataFetcher fetcher, GifshowActivity activity, io.reactivex.functions.Consumer callback) {
      this.fetcher = fetcher;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void accept(Object object) throws Exception {
      PhotoDetailDataFetcher fetcher = this.fetcher;
      GifshowActivity activity = this.activity;
      io.reactivex.functions.Consumer callback = this.callback;
      Throwable error = (Throwable)object;
      // The flag is cleared before the finishing check, so it is reset even when the activity is
      // going away.
      fetcher.requestingKCard = false;
      if(!activity.isFinishing()) {
         DebugLog.error("updateKCardPhotos", error, new Object[0]);
         if(callback != null) {
            callback.accept(error);
         }
      }

      Log.d("PhotoDetail", "updateKCardPhotos", error);
   }
}
