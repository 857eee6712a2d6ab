/*
 * Merges a successful KCard photo response into photo objects that already exist. For each
 * returned photo, the photo with the same id in the fetcher's photos list, and the one in the data
 * source's copyItems(), gets the new fields through copyPhotoFields. The requestingKCard flag is
 * cleared first. Nothing is merged and the callback is not called when the activity is finishing
 * or the response is null.
 */
package com.velbeno.gifshow.detail.slideplay;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.response.PhotoResponse;
import com.velbeno.retrofit.model.KwaiException;

import java.io.IOException;
import java.util.List;

final class PhotoResponseConsumer implements io.reactivex.functions.Consumer {
   private final PhotoDetailDataFetcher fetcher;
   private final GifshowActivity activity;
   private final io.reactivex.functions.Consumer callback;

   PhotoResponseConsumer(PhotoDetailDataFetcher fetcher, GifshowActivity activity, io.reactivex.functions.Consumer callback) {
      this.fetcher = fetcher;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void accept(Object object) throws Exception {
      PhotoDetailDataFetcher fetcher = this.fetcher;
      GifshowActivity activity = this.activity;
      io.reactivex.functions.Consumer callback = this.callback;
      PhotoResponse response = (PhotoResponse)object;
      fetcher.requestingKCard = false;
      if(!activity.isFinishing() && response != null) {
         List<QPhoto> items = response.getItems();
         if(items != null && !items.isEmpty()) {
            for(QPhoto photo : items) {
               // A returned photo with no local match is skipped, not added to the list.
               QPhoto localPhoto = PhotoDetailDataFetcher.findPhotoById(fetcher.photos, photo.getPhotoId());
               if(localPhoto != null) {
                  PhotoDetailDataFetcher.copyPhotoFields(localPhoto, photo);
               }

               if(fetcher.dataSource != null) {
                  QPhoto sourcePhoto = PhotoDetailDataFetcher.findPhotoById(fetcher.dataSource.copyItems(), photo.getPhotoId());
                  if(sourcePhoto != null) {
                     PhotoDetailDataFetcher.copyPhotoFields(sourcePhoto, photo);
                  }
               }
            }
         }

         // The callback still runs when items is null or empty, as long as the activity is live
         // and the response is non-null.
         if(callback != null) {
            callback.accept(response);
         }
      }

   }
}
