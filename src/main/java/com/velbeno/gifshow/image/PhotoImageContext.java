/*
 * Carries per-photo data through the image pipeline as a request's caller context.
 * NetworkMetricsListener reads url and photoId, and DecodeTimingListener fills in decodeStats
 * after a successful decode. Instances are made only through Builder, whose withPhoto sets the
 * cache key.
 */
package com.velbeno.gifshow.image;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.tools.DecodeProfile;
import com.velbeno.gifshow.image.tools.ImageSource;

public final class PhotoImageContext {

    public final String cacheKey;
    public final ImageSource imageSource;
    public String url;
    public final String photoId;

    /**
     * Null until a decode of this request is timed.
     */
    public DecodeProfile decodeStats;

    private PhotoImageContext(Builder builder) {
        this.cacheKey = builder.cacheKey;
        this.imageSource = builder.imageSource;
        this.url = builder.url;
        this.photoId = builder.photoId;
    }

    public static final class Builder {
        String cacheKey;
        public ImageSource imageSource;
        public String url;
        public String photoId;

        public final Builder withPhoto(QPhoto qPhoto) {
            // Example: user id 7, photo id 123 and live stream id 456 give the cache key
            // 7/123_456.
            String photoName = qPhoto.getPhotoId() + "_" + qPhoto.getLiveStreamId();
            this.cacheKey = (qPhoto.getUserId() + "/" + photoName);
            return this;
        }

        public final PhotoImageContext build() {
            return new PhotoImageContext(this);
        }
    }
}
