/*
 * Scales, rotates and recompresses an image file on a background thread, then reports the
 * resulting path to a listener on the UI thread. CompressTask holds the inputs and a weak
 * reference to the Activity. Its run method calls compressImage and posts onSuccess or onFailure,
 * each only when a listener is set and the Activity is still alive. compressImage reads the image
 * bounds, fits them into width by height, decodes with a sample size, resizes, applies the EXIF
 * rotation, lowers the JPEG quality until the bytes fit, and writes them into outputDir.
 */
package com.velbeno.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.velbeno.utility.io.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class ImageUtils {
    ImageUtils(byte b) {
        this();
    }

    private ImageUtils() {}

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, so getInstance needs no locking to
         * return a single shared instance.
         */
        private static final ImageUtils INSTANCE = new ImageUtils((byte) 0);

        public static ImageUtils getInstance() {
            return INSTANCE;
        }
    }

    public static final class CompressTask implements Runnable {
        public CompressListener listener;
        private final File outputDir;
        /**
         * Held weakly so the task does not keep the Activity reachable; a collected Activity
         * counts as finished.
         */
        private final WeakReference<Activity> activityRef;
        private final int maxBytes;
        private final int width;
        private final int height;
        private final String sourcePath;

        /**
         * The byte limit is fixed at 2097152 whatever the last argument is.
         */
        public CompressTask(Activity activity, File dir, String path, int width, int height, int b) {
            this.outputDir = dir;
            this.activityRef = new WeakReference<>(activity);
            this.sourcePath = path;
            this.width = width;
            this.height = height;
            this.maxBytes = 2097152;
        }

        /**
         * Every UI callback checks this, so a collected or finishing Activity receives neither
         * onSuccess nor onFailure.
         */
        final boolean isActivityFinished() {
            return (this.activityRef.get() == null) || (this.activityRef.get().isFinishing());
        }

        @Override
        public final void run() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if ((CompressTask.this.listener != null) && (CompressTask.this.isActivityFinished())) {
                        return;
                    }
                }
            });

            // Any Throwable thrown while compressing leads to onFailure being posted instead of
            // onSuccess.
            try {
                String path = compressImage(this.outputDir, this.sourcePath, this.width, this.height, this.maxBytes);

                if (this.listener != null) {
                    isActivityFinished();
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if ((CompressTask.this.listener != null) && (!CompressTask.this.isActivityFinished())) {
                            CompressTask.this.listener.onSuccess(path);
                        }
                    }
                });
            } catch (Throwable th) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(th);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if ((CompressTask.this.listener != null) && (!CompressTask.this.isActivityFinished())) {
                            CompressTask.this.listener.onFailure();
                        }
                    }
                });
            }
        }

        /**
         * Returns sourcePath unchanged when the image already fits both bounds and the file is
         * smaller than maxBytes; otherwise returns the path of a JPEG in outputDir.
         */
        private static String compressImage(File outputDir, String sourcePath, int width, int height, int maxBytes)
                throws IOException {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Only outWidth and outHeight are filled here, and no pixel memory is allocated.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, opt);

            float maxWidth = width;
            float maxHeight = height;
            float actualWidth = opt.outWidth;
            float actualHeight = opt.outHeight;

            float imgRatio = actualWidth / actualHeight;
            float maxRatio = maxWidth / maxHeight;

            // Fit the image into the requested bounds while keeping its aspect ratio.
            if (!(actualWidth > maxWidth) && !(actualHeight > maxHeight)) {
                // An image within bounds but too large on disk keeps its dimensions and is only
                // recompressed.
                if (new File(sourcePath).length() < maxBytes) {
                    return sourcePath;
                }
            } else if (imgRatio < maxRatio) {
                // Taller than the bounds, for example 3000x4000 into 1000x1000: imgRatio 0.75 is
                // below 1, giving 750x1000.
                actualWidth = maxHeight * imgRatio;
                actualHeight = maxHeight;
            } else if (imgRatio > maxRatio) {
                // Wider than the bounds, for example 4000x3000 into 1000x1000: imgRatio 1.333 is
                // above 1, giving 1000x750.
                actualHeight = maxWidth / imgRatio;
                actualWidth = maxWidth;
            } else {
                actualHeight = maxHeight;
                actualWidth = maxWidth;
            }

            float sampleRatio = 1.0F;
            if ((opt.outWidth > actualWidth) || (opt.outHeight > actualHeight)) {
                float wRatio = opt.outWidth / actualWidth;
                float hRatio = opt.outHeight / actualHeight;
                // For 4000x3000 fitted to 1000x750, both ratios round to 4, so the decode is
                // sampled down by 4 before the exact resize.
                sampleRatio = Math.min(Math.round(wRatio), Math.round(hRatio));
            }

            opt.inSampleSize = (int) sampleRatio;
            opt.inJustDecodeBounds = false;
            Bitmap scaledBitmap = BitmapFactory.decodeFile(sourcePath, opt);
            // Resizes the sampled bitmap to the exact target size; it can return the same object,
            // hence the identity check before recycling.
            Bitmap tmpBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) actualWidth, (int) actualHeight, true);
            if (tmpBitmap != scaledBitmap) {
                scaledBitmap.recycle();
            }

            Matrix matrix = new Matrix();
            ExifInterface exif = new ExifInterface(sourcePath);
            // A missing tag yields 0, which matches no branch and leaves the matrix without
            // rotation.
            int orientation = exif.getAttributeInt("Orientation", 0);

            if (orientation == 6) {
                matrix.postRotate(90F); //clockwise
            } else if (orientation == 3) {
                matrix.postRotate(180F);
            } else if (orientation == 8) {
                matrix.postRotate(270F); //counter clockwise
            }

            Bitmap rotatedBitmap =
                    Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The first attempt uses quality 85; the loop below only runs if that is still over
            // maxBytes.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);

            // Lower the JPEG quality in steps of 10 until the output fits into maxBytes.
            int quality = 75;
            int curBytes = out.toByteArray().length;
            int minQuality = 0;
            // Tries at most 75, 65, 55, 45, 35, 25, 15 and 5; after 5, quality becomes -5 and the
            // loop stops, keeping the last bytes even if they are still too large.
            while ((minQuality < quality) && (maxBytes < curBytes)) {
                out.reset();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                curBytes = out.toByteArray().length;
                quality -= 10;
            }

            rotatedBitmap.recycle();
            File cacheFile = new File(sourcePath);
            // The name is the source path's hashCode followed by the file name, so repeated calls
            // for one source map to one file; an existing file is returned and the bytes just
            // produced are not written.
            String cacheFilePath = new File(outputDir, sourcePath.hashCode() + cacheFile.getName()).getAbsolutePath();
            if (new File(cacheFilePath).exists()) {
                return cacheFilePath;
            }

            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(cacheFilePath);
                bos = new BufferedOutputStream(fos);
                byte[] byteArray = out.toByteArray();
                bos.write(byteArray);
                bos.flush();
                Log.i("compress", cacheFilePath);
            } catch (Exception e) {
                // Removes a partly written file so a later call does not return it through the
                // exists check above.
                new File(cacheFilePath).delete();
                throw e;
            } finally {
                FileUtils.closeQuietly(out);
                FileUtils.closeQuietly(fos);
                FileUtils.closeQuietly(bos);
            }
            return cacheFilePath;
        }
    }

    /**
     * Called on the UI thread, and only while the Activity passed to CompressTask is still alive.
     */
    public static abstract interface CompressListener {
        public abstract void onSuccess(String paramString);

        public abstract void onFailure();
    }
}
