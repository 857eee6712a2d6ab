/*
 * Turns CDN URL lists for photos, live streams, ads and user avatars into arrays of Fresco
 * ImageRequests, ordered as fallbacks. The thumbnail, live, ad and avatar entry points all go
 * through createImageRequests, which wraps each URL in a TaggedImageRequest. Each wrapped request
 * carries one shared cache key from the key helpers, so the tag-based ImageCacheKeyFactory treats
 * all mirrors as one image. createRequests and createRequestsWithConfig instead build untagged
 * requests through buildRequests. Every URL passes through buildRequestBuilder, which may redirect
 * to a local file and drops URLs it cannot turn into a builder.
 */
package com.velbeno.gifshow.image.tools;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.image.TaggedImageRequest;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PhotoImageRequests {

    /**
     * @param urls CDNUrl array.
     * @return ImageRequest array
     */
    @NonNull
    public static ImageRequest[] createRequests(CDNUrl[] urls) {
      // A null array yields an empty array rather than null. These requests are untagged, so each
      // is cached under its own URI.
      return urls == null ? new ImageRequest[0] : buildRequests(toUrlStrings(urls), null);
    }

    @NonNull
    public static ImageRequest[] createRequestsWithConfig(CDNUrl[] urls, Postprocessor imageProcessor) {
        return urls == null ? new ImageRequest[0] : buildRequests(toUrlStrings(urls), imageProcessor);
    }

    @NonNull
    private static ImageRequest[] buildRequests(Iterable<String> iterable, Postprocessor imageProcessor) {
        if (iterable == null) {
            return new ImageRequest[0];
        }

        // Requests keep the input order, and URLs that yield no builder are skipped, so the result
        // can be shorter than the input.
        List<ImageRequest> requests = new ArrayList<>();
        for (String t : iterable) {
            ImageRequestBuilder requestBuilder = buildRequestBuilder(t);
            if (requestBuilder != null) {
                if (imageProcessor != null) {
                    requestBuilder.setPostprocessor(imageProcessor);
                }
                requests.add(requestBuilder.build());
            }
        }
        return requests.toArray(new ImageRequest[requests.size()]);
    }


    private static List<String> toUrlStrings(CDNUrl[] urls) {
        List<String> ret = new ArrayList<>();
        for (CDNUrl url : urls) {
            ret.add(url.getUrl());
        }
        return ret;
    }

    @NonNull
    public static ImageRequest[] createThumbnailRequests(@NonNull final QPhoto photo, final @NonNull PhotoImageSize photoImageSize) {
        // Resize targets come from the size bucket. Example: MIDDLE on a 1080-pixel-wide screen
        // with a 720x1280 photo gives 540x960.
        final int targetWidth = photoImageSize.getWidth(photo);
        final int targetHeight = photoImageSize.getHeight(photo);
        // The single cover URL goes after the CDN list as the last fallback, and specialOffset 0
        // keeps plain CDN URLs.
        return createImageRequests(photo.getCoverThumbnailUrls(), photo.getCoverThumbnailUrl(),
                thumbnailCacheKey(photo, ""),
                null, null, 0, targetWidth, targetHeight, null);
    }

    private static String thumbnailCacheKey(@NonNull QPhoto photo, String suffix) {
        StringBuilder result = new StringBuilder("photo_thumb_");
        // Live covers are keyed by the URL path, so host or query changes keep the same key. A URL
        // with an empty path, or one whose parsing throws, falls back to the full URL text.
        if (photo.isLiveStream()) {
            String coverUrl = photo.mEntity.get(FeedCommonModel.class).getCoverURL();
            try {
                String path =  Uri.parse(coverUrl).getPath();
                if (!StringUtils.isEmpty(path)) {
                    result.append(path);
                } else {
                    result.append(coverUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.append(coverUrl);
            }
        } else {
            // Other photos are keyed by photo id and live stream id, joined with an underscore.
            result.append(photo.getPhotoId()).append("_").append(photo.getLiveStreamId());
        }
        return result.append(result).append(suffix).toString();
    }

    public static ImageRequest[] createLiveRequests(@NonNull final QPhoto photo) {
        // Requests are built with an empty key and no resize (-1), and each tag is overwritten
        // below.
        ImageRequest[] requests = createImageRequests(photo.getCoverUrls(), photo.getLivePlayConfig().mRtCoverUrl, "", null, null, 0, -1, -1, null);
        if (!ArrayUtils.isEmpty(requests)) {
            String key = null;
            for (ImageRequest request : requests) {
                if (request instanceof TaggedImageRequest) {
                   // The key is built once, from the first tagged request's URL, and shared by
                   // all. Example: stream 42 with a URL ending in /img/c1.webp gives
                   // live_42_c1.webp; a URL ending in / leaves the cover part empty.
                   if (key == null) {
                       StringBuilder sb = new StringBuilder();
                       sb.append("live_").append(photo.getLiveStreamId()).append("_");

                       String url = request.getSourceUri().toString();
                       String cover = "";
                       if (!StringUtils.isEmpty(url) && url.contains("/")) {
                           int index = url.lastIndexOf("/") + 1;
                           if (index < url.length()) {
                               cover = url.substring(index, url.length());
                           }
                       }
                       sb.append(cover);
                       key = sb.toString();
                   }
                    ((TaggedImageRequest) request).tag = key;
                }
            }
        }

        return requests;
    }


    @NonNull
    public static ImageRequest[] createAdThumbnailRequests(@NonNull final QPhoto photo, final @NonNull PhotoImageSize photoImageSize) {
        // With no ad thumbnails there is nothing to request, so an empty array is returned.
        if (photo.getAdCoverThumbnailUrls() == null || photo.getAdCoverThumbnailUrls().length == 0) {
            return new ImageRequest[0];
        }
        String cacheKey = "photo_thumb_prioritize_ad_thumb"
                + photo.getPhotoId() + "_" + photo.getLiveStreamId();
        final int targetWidth = photoImageSize.getWidth(photo);
        // Height follows the cover aspect ratio that prefers the ad cover, not the photo's own
        // width and height.
        final int targetHeight = photoImageSize.getHeight(photo, photo.getCoverAspectRatioPrioritizeAdCover());

        // The empty single URL is skipped inside createImageRequests, so only the ad CDN URLs
        // become requests.
        return createImageRequests(photo.getAdCoverThumbnailUrls(), "",
                cacheKey,
                null, null, 0, targetWidth, targetHeight, null);
    }

    public static ImageRequest findCachedRequest(@NonNull QPhoto photo) {
        // Checks LARGE, then MIDDLE, then SMALL, and returns the first request whose decoded
        // bitmap is already in Fresco's memory cache, or null if none is.
        for (PhotoImageSize photoImageSize : PhotoImageSize.values()) {
            for (ImageRequest imageRequest : createThumbnailRequests(photo, photoImageSize)) {
               if (com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(imageRequest)) {
                   return imageRequest;
               }
            }
        }

        return null;
    }

    public static List<CDNUrl> toCdnList(CDNUrl[] urls) {
        // Arrays.asList gives a fixed-size list backed by the array, while the empty case returns
        // a modifiable list.
        return urls != null && urls.length > 0 ? Arrays.asList(urls) : new ArrayList<CDNUrl>();
    }


    @NonNull
    public static ImageRequest[] createAvatarRequests(@NonNull QUser user, @NonNull HeadImageSize size) {
        return createAvatarRequestsForSize(user, size.getSize());
    }

    /*
     * create by size(px)
     */
    public static ImageRequest[] createAvatarRequestsForSize(@NonNull QUser user, @NonNull int size) {
        final String cacheKey = avatarCacheKey(toCdnList(user.getAvatars()), user.getAvatar(), size);
        // Users who are followed or have a pending follow request use the SMALL disk cache choice;
        // all other users use DEFAULT.
        ImageRequest.CacheChoice cacheChoice = user.isFollowingOrFollowRequesting() ? ImageRequest.CacheChoice.SMALL : ImageRequest.CacheChoice.DEFAULT;
        // size serves both as the special-size CDN offset and as both resize dimensions.
        return createImageRequests(user.getAvatars(), user.getAvatar(),
                cacheKey, null, cacheChoice, size, size, size, null);
    }


    /**
     * Builds tagged image requests sharing one cache key, the single url last.
     */
    @NonNull
    public static ImageRequest[] createImageRequests(CDNUrl[] thumbnailUrls, String thumbnailUrl, @NonNull String cacheKey,
                                                     Priority priority, ImageRequest.CacheChoice cacheChoice, int specialOffset, int targetWidth, int targetHeight, Postprocessor imageProcessor) {

        final List<ImageRequest> requests = new ArrayList<>();

        // The array has one slot more than the CDN list, so the single URL always sits last; a
        // null list leaves only that slot. Example: two CDN URLs and an empty single URL give [u1,
        // u2, empty], which yields two requests.
        final int thumbnailUrlSize = (thumbnailUrls == null ? 1 : thumbnailUrls.length + 1);
        String[] urlArray = new String[thumbnailUrlSize];
        urlArray[urlArray.length - 1] = thumbnailUrl;
        int index = 0;
        if (thumbnailUrls != null) {
            for (CDNUrl cdnUrl : thumbnailUrls) {
                // A positive specialOffset asks each CDN entry for its size-specific URL instead
                // of the plain one.
                urlArray[index++] = specialOffset > 0 ? cdnUrl.getSpecialSizeUrl(specialOffset) : cdnUrl.getUrl();
            }
        }

        for (String url : urlArray) {
            // Null or empty URLs, including an absent single URL, produce no request.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageRequestBuilder requestBuilder = buildRequestBuilder(url);
            if (requestBuilder != null) {
                if (priority != null) {
                    requestBuilder.setRequestPriority(priority);
                }
                if (cacheChoice != null) {
                    requestBuilder.setCacheChoice(cacheChoice);
                }

                // The resize is applied only when both targets are positive, so callers pass 0 or
                // -1 to keep the full decode size.
                if (targetWidth > 0 && targetHeight > 0) {
                    requestBuilder.setResizeOptions(new ResizeOptions(targetWidth, targetHeight));
                }

                // This is set even when imageProcessor is null, in which case the request gets no
                // postprocessor.
                requestBuilder.setPostprocessor(imageProcessor);

                // Every request from one call carries the same cacheKey tag.
                requests.add(new TaggedImageRequest(requestBuilder, cacheKey));
            }
        }

        return requests.toArray(new ImageRequest[requests.size()]);
    }

    /**
     * @param cdnList 头像 url 列表
     * @param normalAvatarUrl 列表为空时使用的头像 url
     * @param sizeRatio 头像大小
     */
    @NonNull
    private static String avatarCacheKey(List<CDNUrl> cdnList, String normalAvatarUrl, int sizeRatio) {
        // The first CDN URL wins. normalAvatarUrl is used only when the list is empty or its first
        // URL is empty.
        String avatarUrlForUserProfile = null;
        if (cdnList != null && !cdnList.isEmpty()) {
            avatarUrlForUserProfile = cdnList.get(0).getUrl();
        }

        String avatarUrl = !TextUtils.isEmpty(avatarUrlForUserProfile) ? avatarUrlForUserProfile : normalAvatarUrl;
        if (TextUtils.isEmpty(avatarUrl)) {
            // With no URL at all, the key is the empty string.
            return "";
        }

        // Example: URL u and size 80 give user_avatar_u_80, so each size of one avatar is cached
        // separately.
        return "user_avatar_" + avatarUrl + "_" + sizeRatio;
    }

    @NonNull
    public static String avatarCacheKeyForSize(List<CDNUrl> cdnList, String normalAvatarUrl, HeadImageSize headImageSize) {
        return avatarCacheKey(cdnList, normalAvatarUrl, headImageSize.getSize());
    }

    /**
     * Returns null instead of throwing on any failure, and both callers skip null builders.
     */
    private static ImageRequestBuilder buildRequestBuilder(String urlStr) {
        try {
            Uri uri = Uri.parse(urlStr);

            //只有能明确分辨出是本地文件的，才使用本地文件
            String localPath = uri.getFragment();
            if (!TextUtils.isEmpty(localPath)) {
                File localFile = new File(localPath);
                if (localFile.length() > 0) {
                    uri = Uri.fromFile(localFile);
                }
            }

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);

            return builder;
        } catch (Exception ignore) {
            return null;
        }
    }

}
