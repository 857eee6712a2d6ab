/*
 * Holds the photo list that a slide-play detail screen pages through, built from a feed PagedList
 * and kept in a static map under a string key so other code can look it up. The fetcher listens to
 * its data source: each load success rebuilds allPhotos (every item with a user and photo id,
 * tagged with its source position) and photos (those matching the SlideMediaType). It then either
 * loads the next page at once, when a filtered page had no match, or forwards the event to
 * callback. It can also request fresh media info for photos near a given one, and copyPhotoFields
 * writes such info onto a cached QPhoto.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.support.v4.app.Fragment;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.freetraffic.FreeTrafficPrompt;
import com.velbeno.gifshow.homepage.http.BaseHomeFeedPageList;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.model.response.PhotoResponse;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PhotoDetailDataFetcher implements PageListener {
    /**
     * Registry of fetchers by key, filled by registerFetcherWithType and createForPhoto.
     */
    public static Map<String, PhotoDetailDataFetcher> fetchers = new HashMap<>();
    public GifshowActivity activity;
    /**
     * Receives the load success and error events this fetcher forwards.
     */
    public PageListener callback;
    public final String fetcherKey;
    /**
     * photos is the filtered list that getPhotoAt and indexOfPhoto use; allPhotos holds every
     * valid item and is the list requestKCardPhotos searches.
     */
    public List<QPhoto> photos = new ArrayList<>();
    public List<QPhoto> allPhotos = new ArrayList<>();
    public final PagedList<?, QPhoto> dataSource;
    /**
     * Counts consecutive all-unmatched pages skipped while filtering for LIVE; reset to 0 when a
     * page has a match.
     */
    int livePageIndex;
    /**
     * For LIVE, the cap on livePageIndex, read from preferences with 0 mapped to 1; other types
     * keep 1.
     */
    private int maxLivePages;
    SlideMediaType mediaType;
    /**
     * Set when a photo-info request is sent; while true, requestKCardPhotos returns false without
     * requesting.
     */
    boolean requestingKCard;

    public enum SlideMediaType {
        LIVE,
        PHOTO,
        ALL,
        VIDEO,
        NONE
    }

    public static String registerFetcher(Fragment fragment, PagedList<?, QPhoto> dataSource, String prefix) {
        return registerFetcherWithType(fragment, dataSource, prefix, SlideMediaType.ALL);
    }

    public static String registerFetcherWithType(Fragment fragment, PagedList<?, QPhoto> dataSource, String prefix, SlideMediaType type) {
        // The key is the fragment hash, '#', the current time in milliseconds, then prefix; e.g.
        // hash 1234, time 5000 and prefix "a" give "1234#5000a". A registration with the same
        // fragment and prefix in the same millisecond replaces the earlier entry.
        String key = generateKey(fragment) + prefix;
        fetchers.put(key, new PhotoDetailDataFetcher(key, dataSource, type));
        return key;
    }

    public static PhotoDetailDataFetcher getFetcher(String key) {
        // A null or empty key returns null without touching the map.
        if (StringUtils.isEmpty((CharSequence) key)) {
            return null;
        }
        return fetchers.get(key);
    }

    /**
     * Returns the number before '#', e.g. "1234#5000a" gives 1234; a key that does not split into
     * exactly two parts on '#', or whose first part is not an integer, gives 0.
     */
    public static int parsePageIndex(String fetcherKey) {
        int index = 0;
        String[] split = StringUtils.isEmpty((CharSequence) fetcherKey) ? null : fetcherKey.split("#");
        if (split != null && split.length == 2) {
            try {
                index = Integer.parseInt(split[0]);
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return index;
    }

    /**
     * Creates a fetcher with no data source that holds just this one photo, registered under a
     * bare timestamp key; hasMoreData is false for it because there is no source.
     */
    public static PhotoDetailDataFetcher createForPhoto(@android.support.annotation.NonNull QPhoto photo) {
        String key = generateKey(null);
        PhotoDetailDataFetcher fetcher = new PhotoDetailDataFetcher(key, null, SlideMediaType.ALL);
        fetchers.put(key, fetcher);
        List<QPhoto> list = new ArrayList<>();
        list.add(photo);
        fetcher.updatePhotoLists(list);
        return fetcher;
    }

    private static String generateKey(Fragment fragment) {
        // Without a fragment the key is only the time in milliseconds, so it has no '#' and
        // parsePageIndex returns 0 for it.
        return fragment == null ? String.valueOf(System.currentTimeMillis()) : fragment.hashCode() + "#" + System.currentTimeMillis();
    }

    private PhotoDetailDataFetcher(String fetcherKey, PagedList<?, QPhoto> source, SlideMediaType type) {
        this.maxLivePages = 1;
        this.fetcherKey = fetcherKey;
        this.dataSource = source;
        this.mediaType = type;
        // Only LIVE fetchers read the page cap from preferences; a stored 0 becomes 1.
        if (this.mediaType == SlideMediaType.LIVE) {
            this.maxLivePages = AppPreferences.getFollowLiveMaxCheckNoMorePage();
            if (this.maxLivePages == 0) {
                this.maxLivePages = 1;
            }
        }
        if (this.dataSource != null) {
            // Registering as a listener means each later page load reaches onLoadSuccess.
            this.dataSource.addListener(this);
            if (this.dataSource instanceof BaseHomeFeedPageList) {
                ((BaseHomeFeedPageList) this.dataSource).sourceType = 2;
            }
            // Builds both lists from the items the source already holds.
            bindDataSource(this.dataSource);
        }
    }

    private void bindDataSource(PagedList<?, ?> pagedList) {
        // A SlidePlayPageList source has its items passed through its own filterItems first; other
        // sources are used as copied.
        if (pagedList instanceof SlidePlayPageList) {
            List<QPhoto> result = ((SlidePlayPageList) pagedList).filterItems(pagedList.copyItems());
            updatePhotoLists(result);
            return;
        }
        List<QPhoto> items = this.dataSource.copyItems();
        updatePhotoLists(items);
    }

    private void updatePhotoLists(List<QPhoto> dataSource) {
        // Both lists are rebuilt from scratch on every call, so items removed from the source
        // disappear here too.
        this.allPhotos.clear();
        this.photos.clear();
        if (!CollectionUtils.isEmpty(dataSource)) {
            int position = 0;
            for (QPhoto photo : dataSource) {
                // Items without a user or photo id are dropped, but position still advances, so
                // positions match indexes in the source list; e.g. if item 1 is dropped, item 2
                // keeps position 2.
                if (photo.getUser() != null && !StringUtils.isEmpty((CharSequence) photo.getPhotoId())) {
                    boolean isLive = photo.isLiveStream();
                    photo.setPosition(position);
                    this.allPhotos.add(photo);
                    // Each photo's entity starts syncing with the activity lifecycle only when
                    // activity is set.
                    if (this.activity != null) {
                        photo.mEntity.startSyncWithActivity(this.activity.lifecycle());
                    }
                    // photos gets only the items matching mediaType; NONE adds nothing.
                    switch (this.mediaType) {
                        case PHOTO:
                            if (!isLive) {
                                this.photos.add(photo);
                                break;
                            } else {
                                break;
                            }
                        case LIVE:
                            if (isLive) {
                                this.photos.add(photo);
                                break;
                            } else {
                                break;
                            }
                        case VIDEO:
                            if (photo.isVideoType()) {
                                this.photos.add(photo);
                                break;
                            } else {
                                break;
                            }
                        case ALL:
                            this.photos.add(photo);
                            break;
                    }
                }
                position++;
            }
        }
    }

    public final QPhoto getPhotoAt(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || this.photos.size() <= position) {
            return null;
        }
        return this.photos.get(position);
    }

    public final int indexOfPhoto(QPhoto photo) {
        return this.photos.indexOf(photo);
    }

    public final void loadMore() {
        if (hasMoreData()) {
            this.dataSource.loadNextPage();
        }
    }

    public final boolean hasMoreData() {
        // True only with a source that has more pages; for LIVE it also needs livePageIndex at
        // most maxLivePages, a BaseHomeFeedPageList source, and mHasMoreLiveStream set on the
        // current page.
        return this.dataSource != null && this.dataSource.hasMore() && (this.mediaType != SlideMediaType.LIVE || (this.livePageIndex <= this.maxLivePages && (this.dataSource instanceof BaseHomeFeedPageList) && ((HomeFeedResponse) ((BaseHomeFeedPageList) this.dataSource).getCurrentPage()).mHasMoreLiveStream));
    }

    @Override
    public final void onItemsChanged(boolean isBoundary) {
    }

    /**
     * When a filtered page contains no matching item, the next page is loaded right away
     * (for live streams only up to a limited number of pages) instead of notifying the callback.
     */
    @Override
    public final void onLoadSuccess(boolean reset, boolean noData) {
        boolean load;
        if (this.dataSource != null) {
            // The lists are rebuilt first, so photos and allPhotos are current before the event is
            // forwarded or another page is requested.
            bindDataSource(this.dataSource);
            // Auto-loading is considered only for a filtered type on a BaseHomeFeedPageList that
            // has more pages.
            if (!this.dataSource.hasMore() || this.mediaType == SlideMediaType.ALL || !(this.dataSource instanceof BaseHomeFeedPageList)) {
                load = false;
            } else {
                List<QPhoto> pageData = ((HomeFeedResponse) ((BaseHomeFeedPageList) this.dataSource).getCurrentPage()).getItems();
                if (pageData == null || pageData.isEmpty()) {
                    load = false;
                } else {
                    // True when no item of the current page passes LiveMediaPredicate;
                    // fromIterable with blockingGet runs synchronously over the in-memory list.
                    boolean isAllUnMatch = !((Boolean) io.reactivex.Observable.fromIterable(pageData).any(new LiveMediaPredicate(this)).blockingGet()).booleanValue();
                    load = isAllUnMatch;
                    if (isAllUnMatch) {
                        // LIVE reloads only while the server still reports more live streams and
                        // fewer than maxLivePages empty pages were skipped; with maxLivePages 1,
                        // the first empty page raises livePageIndex to 1 and reloads, and the
                        // second forwards to callback.
                        if (this.mediaType == SlideMediaType.LIVE) {
                            if (((HomeFeedResponse) ((BaseHomeFeedPageList) this.dataSource).getCurrentPage()).mHasMoreLiveStream) {
                                if (this.livePageIndex < this.maxLivePages) {
                                    this.livePageIndex++;
                                } else {
                                    load = false;
                                }
                            } else {
                                load = false;
                            }
                        } else {
                            // PHOTO, VIDEO and NONE keep reloading while the source has more pages
                            // and each page has no match.
                            load = true;
                        }
                    } else {
                        // A page with a match ends the skipping streak.
                        this.livePageIndex = 0;
                    }
                }
            }
        } else {
            load = false;
        }
        if (load) {
            // loadMore is posted with zero delay instead of being called inside this listener
            // callback.
            ThreadUtils.postDelayed(this::loadMore, 0L);
        } else if (this.callback != null) {
            this.callback.onLoadSuccess(reset, noData);
        }
    }

    @Override
    public final void onLoadStart(boolean isBoundary, boolean reset) {
    }

    @Override
    public final void onLoadError(boolean isBoundary, Throwable error) {
        if (this.callback != null) {
            this.callback.onLoadError(isBoundary, error);
        }
    }

    /**
     * Requests up-to-date photo info for up to 20 photos on each side of the given one.
     */
    public final boolean requestKCardPhotos(GifshowActivity activity, @android.support.annotation.NonNull QPhoto photo, io.reactivex.functions.Consumer<PhotoResponse> onSuccess, io.reactivex.functions.Consumer<Throwable> onError) {
        String ids;
        // Nothing is requested and false is returned when allPhotos is empty, a request is in
        // flight, or the activity is null or finishing.
        if (!CollectionUtils.isEmpty(this.allPhotos) && !this.requestingKCard && activity != null && !activity.isFinishing()) {
            List<QPhoto> source = this.allPhotos;
            int index = source.indexOf(photo);
            // A photo not in allPhotos yields no ids and so no request.
            if (index == -1) {
                ids = null;
            } else {
                int size = source.size();
                StringBuilder ids2 = new StringBuilder();
                // Walks back from the photo itself to 20 entries before it, stopping at 0, so up
                // to 21 photos are checked on this side; live streams and photos for which
                // FreeTrafficPrompt.isFreeTrafficAvailable is false are skipped.
                for (int i = index; i >= index - 20 && i >= 0; i--) {
                    QPhoto p = source.get(i);
                    if (!p.isLiveStream() && FreeTrafficPrompt.isFreeTrafficAvailable(p)) {
                        ids2.append(p.getPhotoId());
                        ids2.append(",");
                    }
                }
                // Then up to 20 entries after it; e.g. at index 5 in a list of 10, indexes 5 down
                // to 0 and 6 to 9 are checked.
                for (int i2 = index + 1; i2 <= index + 20 && i2 < size; i2++) {
                    QPhoto p2 = source.get(i2);
                    if (!p2.isLiveStream() && FreeTrafficPrompt.isFreeTrafficAvailable(p2)) {
                        ids2.append(p2.getPhotoId());
                        ids2.append(",");
                    }
                }
                // Ids are comma-joined with a trailing comma, e.g. "a,b,".
                ids = ids2.toString();
            }
            if (!StringUtils.isEmpty((CharSequence) ids)) {
                this.requestingKCard = true;
                Log.e("PhotoDetail", "updateKCardPhotos");
                // The request is bound to the activity lifecycle; PhotoResponseConsumer and
                // KCardErrorConsumer receive this fetcher, the activity and the caller's
                // callbacks.
                GifshowApplication.getApiService().getPhotoInfos(ids).compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity(activity.lifecycle())).map(new ResponseMapper<>()).subscribe(new PhotoResponseConsumer(this, activity, onSuccess), new KCardErrorConsumer(this, activity, onError));
                return true;
            }
        }
        return false;
    }

    static void copyPhotoFields(@android.support.annotation.NonNull QPhoto photo, @android.support.annotation.NonNull QPhoto photoRes) {
        // Empty URL strings and null lists in the response leave the photo's values in place,
        // while the free-traffic flags and network type are always overwritten.
        if (!StringUtils.isEmpty((CharSequence) photoRes.getVideoUrl())) {
            photo.setVideoUrl(photoRes.getVideoUrl());
        }
        if (!StringUtils.isEmpty((CharSequence) photoRes.getCoverUrl())) {
            photo.setCoverUrl(photoRes.getCoverUrl());
        }
        if (!StringUtils.isEmpty((CharSequence) photoRes.getCoverThumbnailUrl())) {
            photo.setCoverThumbnailUrl(photoRes.getCoverThumbnailUrl());
        }
        photo.setFreeTraffic(photoRes.expectFreeTraffic());
        if (photoRes.getCoverThumbnailUrls() != null) {
            photo.setCoverThumbnailUrls(photoRes.getCoverThumbnailUrls());
        }
        if (photoRes.getCoverUrls() != null) {
            photo.setCoverUrls(photoRes.getCoverUrls());
        }
        if (photoRes.getOverrideCoverThumbnailUrls() != null) {
            photo.setOverrideCoverThumbnailUrls(photoRes.getOverrideCoverThumbnailUrls());
        }
        if (photoRes.getVideoUrls() != null) {
            photo.setVideoUrls(photoRes.getVideoUrls());
        }
        if (photoRes.getH265VideoUrlsNullable() != null) {
            photo.setH265VideoUrls(photoRes.getH265VideoUrlsNullable());
        }
        // Music is replaced only when the photo already has music and the response carries music
        // with a non-empty id.
        if (photo.getMusic() != null && photoRes.getMusic() != null && !StringUtils.isEmpty((CharSequence) photoRes.getMusic().mId)) {
            photo.setMusic(photoRes.getMusic());
        }
        photo.setNetworkType(photoRes.getNetworkType());
        photo.setExpectFreeTraffic(photoRes.expectFreeTraffic());
    }

    public static QPhoto findPhotoById(List<QPhoto> dataSource, @android.support.annotation.NonNull String photoId) {
        // Linear search returning the first photo whose id equals photoId, or null for a null or
        // empty list or no match.
        if (dataSource == null || dataSource.isEmpty()) {
            return null;
        }
        for (QPhoto photo : dataSource) {
            if (photo.getPhotoId().equals(photoId)) {
                return photo;
            }
        }
        return null;
    }
}
