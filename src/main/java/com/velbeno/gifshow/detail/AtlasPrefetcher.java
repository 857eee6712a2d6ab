/*
 * Warms the disk cache for a photo's atlas images ahead of display. For up to num images starting
 * at index pos, it builds image requests from each image's CDN list. Only the first request goes
 * to the image pipeline's disk prefetch, at low priority, tagged as a feed-cover prefetch for that
 * photo. A photo with no atlas list, or an image with no CDN urls, is skipped.
 */
package com.velbeno.gifshow.detail;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.CollectionUtils;

import java.util.List;

public final class AtlasPrefetcher {

    /**
     * Default window of two images, starting at pos.
     */
    public static void prefetchFrom(int pos, QPhoto qPhoto) {
        prefetchAtlas(pos, qPhoto, 2);
    }

    public static void prefetchAtlas(int pos, QPhoto qPhoto, int num) {
        List<String> atlas = qPhoto.getAtlasList();
        if (atlas != null) {
            // Example: pos 3, num 2 and four images: i 0 prefetches index 3, and i 1 gives index
            // 4, which the bound check skips.
            for (int i = 0; i < atlas.size() && i < num; i++) {
                int imgIndex = i + pos;
                if (imgIndex < atlas.size()) {
                    List<CDNUrl> cdns = qPhoto.getAtlasPhotosCdn(imgIndex);
                    if (!CollectionUtils.isEmpty(cdns)) {
                        ImageRequest[] requests = PhotoImageRequests.createRequests(cdns.toArray(new CDNUrl[cdns.size()]));

                        if (requests.length != 0) {
                            PhotoImageContext.Builder builder = new PhotoImageContext.Builder();
                            builder.imageSource = ImageSource.FEED_COVER_PREFETCH;
                            builder.url = requests[0].getSourceUri().toString();
                            PhotoImageContext photoImageContext = builder.withPhoto(qPhoto).build();
                            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(requests[0], photoImageContext, Priority.LOW);
                        }
                    }
                }
            }
        }
    }
}
