/*
 * A Fresco producer that builds a bitmap thumbnail for a request's source file on the given
 * executor. For a source that is not an image, it first looks for a cached JPEG in CacheManager,
 * named from the path's hash. Both decodes are bounded by the preferred size, capped at 1024. If
 * that yields nothing, it decodes the source itself and, only on a thrown error, asks the platform
 * for a video thumbnail. The bitmap is wrapped in a closeable static image, and cancelling the
 * request cancels the runnable.
 */
package com.velbeno.gifshow.image;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.StatefulProducerRunnable;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class VideoThumbnailProducer implements Producer<CloseableReference<CloseableImage>> {

    private final Executor executor;

    public VideoThumbnailProducer(Executor executor) {
        this.executor = executor;
    }

    /**
     * Static, so it is shared by every producer instance; it is synchronized because decodes run
     * on executor threads. A path in this set skips the cached-file decode.
     */
    private static final Set<String> inProgressPaths = Collections
            .synchronizedSet(new HashSet<String>());

    @Override
    public final void produceResults(
            com.facebook.imagepipeline.producers.Consumer<CloseableReference<CloseableImage>> consumer,
            ProducerContext context) {
        final StatefulProducerRunnable producer =
                new StatefulProducerRunnable(consumer, context.getListener(),
                        "VideoThumbnailProducer",
                        context.getId()) {
                    @Override
                    protected final void disposeResult(Object result) {
                        // Closes the reference whenever the framework disposes of the result, so
                        // the wrapped bitmap is released through its releaser.
                        com.facebook.common.references.CloseableReference.closeSafely((CloseableReference) result);
                    }

                    @Override
                    protected final Map getExtraMapOnSuccess(Object result) {
                        // Records "true" or "false" for whether a bitmap was produced; a null
                        // result is still reported through this success path.
                        return ImmutableMap.of(
                                "createdThumbnail",
                                String.valueOf(result != null));
                    }

                    @Override
                    protected final Object getResult() {
                        return createThumbnail();
                    }

                    private CloseableReference<CloseableImage> createThumbnail() {
                        final ImageRequest request = context.getImageRequest();

                        File file = request.getSourceFile();
                        if (!FileUtils.isImageFile(file)) {
                            // The cache name comes only from the absolute path's hash, so two
                            // paths with equal hashes map to the same cached JPEG.
                            int hashCode = file.getAbsolutePath().hashCode();
                            String fileName = hashCode + ".jpg";
                            file = CacheManager.getInstance().getFile(fileName);
                        }

                        // A preferred width of 2000 becomes 1024, and 300 stays 300. An unset
                        // width of 0 or below also becomes 1024; the height follows the same rule.
                        int width =
                                request.getPreferredWidth() > 0 ? Math.min(request.getPreferredWidth(), 1024)
                                        : 1024;
                        int height =
                                request.getPreferredHeight() > 0 ? Math.min(request.getPreferredHeight(), 1024)
                                        : 1024;

                        Bitmap bitmap =
                                !inProgressPaths.contains(file.getAbsolutePath()) && file.exists() ? BitmapUtil
                                        .decodeScaledPath(file.getAbsolutePath(),
                                        width, height, false) : null;

                        // Decode the source itself, falling back to the platform video thumbnail
                        // (MICRO_KIND for small requests, otherwise MINI_KIND).
                        if (bitmap == null) {
                            try {
                                // A null return here does not reach the platform fallback; only a
                                // thrown error does.
                                bitmap =
                                        BitmapUtil.decodeFileScaled(
                                                request.getSourceFile(), width, height);
                            } catch (Throwable e) {
                                bitmap =
                                        ThumbnailUtils
                                                .createVideoThumbnail(
                                                        request.getSourceFile().getPath(),
                                                        (request.getPreferredWidth() <= 96 && request
                                                                .getPreferredHeight() <= 96) ? 3
                                                                : 1);
                            }
                        }

                        if (bitmap == null) {
                            // The consumer then receives a null result instead of a failure.
                            return null;
                        }

                        if (!inProgressPaths.contains(file.getAbsolutePath())) {
                            inProgressPaths.add(file.getAbsolutePath());
                        }

                        inProgressPaths.remove(file.getAbsolutePath());

                        // Full quality with rotation 0; SimpleBitmapReleaser frees the bitmap when
                        // the last reference closes.
                        return com.facebook.common.references.CloseableReference
                                .of(new com.facebook.imagepipeline.image.CloseableStaticBitmap(
                                        bitmap,
                                        com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance(),
                                        com.facebook.imagepipeline.image.ImmutableQualityInfo.FULL_QUALITY, 0));
                    }
                };

        context.addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public final void onCancellationRequested() {
                producer.cancel();
            }
        });

        // The decode runs on the supplied executor, off the caller's thread.
        this.executor.execute(producer);
    }
}
