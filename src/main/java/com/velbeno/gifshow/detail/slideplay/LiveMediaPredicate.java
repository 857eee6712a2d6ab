/*
 * Keeps only photos whose kind matches the fetcher's media type: live streams when it is LIVE, and
 * non-live photos for any other type.
 */
package com.velbeno.gifshow.detail.slideplay;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.functions.Predicate;

final class LiveMediaPredicate implements Predicate {
   private final PhotoDetailDataFetcher fetcher;

   LiveMediaPredicate(PhotoDetailDataFetcher fetcher) {
      this.fetcher = fetcher;
   }

   @Override
   public final boolean test(Object object) {
      PhotoDetailDataFetcher fetcher = this.fetcher;
      QPhoto photo = (QPhoto)object;
      // This parses as (mediaType == LIVE) == isLiveStream(), so a non-LIVE fetcher and a non-live
      // photo give false == false and the photo passes.
      return fetcher.mediaType == PhotoDetailDataFetcher.SlideMediaType.LIVE == photo.isLiveStream();
   }
}
