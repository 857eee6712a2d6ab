package com.kwai.sdk.libkpg;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.PoolFactory;

/**
 * Stand-in for the KPG image codec library's Fresco decoder (a native codec no registry serves).
 * KpgFormatChecker claims no image, so Fresco never routes one here; if it did, the request fails
 * with an error instead of showing a wrong picture.
 */
public final class KpgDecoder implements ImageDecoder {
    /** The real decoder draws its bitmaps from this pool; the stand-in decodes nothing. */
    public KpgDecoder(PoolFactory poolFactory) {
    }

    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        throw new UnsupportedOperationException("KPG decoding is not part of this build");
    }
}
