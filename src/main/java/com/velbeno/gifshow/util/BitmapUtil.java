/*
 * Decodes, orients, scales, compresses and saves Android bitmaps, and also supplies lazily
 * compiled filename patterns for video, image and audio files. decodeScaledPath is the core
 * decoder: decodeFile, decodeFileScaled and decodeFilePath all route to it, and shrinkFileToLimit
 * calls it repeatedly to rewrite an oversized file. EXIF orientation is read by readExifRotation,
 * which readImageSize uses, and again inline in decodeScaledPath. The static pattern fields are
 * shared state, filled on the first call to their getters.
 */
package com.velbeno.gifshow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.Size;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

public abstract class BitmapUtil {
    /**
     * These fields stay null until the matching getter is called once, and the getter then
     * compiles and keeps the pattern.
     */
    public static Pattern videoPattern;
    public static Pattern imagePattern;
    public static Pattern audioPattern;
    /**
     * Shared paint with bitmap filtering, dithering and anti-aliasing enabled.
     */
    public static final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG
            | Paint.ANTI_ALIAS_FLAG);

    public static Pattern getVideoPattern() {
        if (videoPattern == null) {
            // Matches a whole name ending in a dot and one of the listed extensions, ignoring
            // case, so "CLIP.MP4" matches but "mp4" alone does not.
            videoPattern = Pattern.compile(".*\\.(asf|avi|avs|flv|m4v|mkv|mov|mp4|mpeg|wav|wmv|jif)$",
                    Pattern.CASE_INSENSITIVE );
        }
        return videoPattern;
    }

    public static Pattern getImagePattern() {
        if (imagePattern == null) {
            imagePattern = Pattern.compile(".*\\.(jpe?g|png|gif|bmp|heif|heic|webp)$",
                    Pattern.CASE_INSENSITIVE);
        }
        return imagePattern;
    }

    public static Pattern getAudioPattern() {
        if (audioPattern == null) {
            audioPattern = Pattern.compile(".*\\.(mp3)$", Pattern.CASE_INSENSITIVE);
        }
        return audioPattern;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Mirrored orientations and a missing
     * tag give 0, and any exception while reading the file is printed and also gives 0.
     */
    public static int readExifRotation(String path) {
        int exifOrientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifOrientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifOrientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifOrientation = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return exifOrientation;
    }

    public static byte[] toJpegBytes(@android.support.annotation.NonNull Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 98 in memory; the stream is closed only after its bytes
        // are copied out.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 98, out);
        byte[] data = out.toByteArray();
        FileUtils.closeQuietly(out);
        return data;
    }

    public static Bitmap decodeFile(File file) {
        return decodeFilePath(file.getAbsolutePath());
    }

    public static Bitmap decodeFileScaled(File file, final int width, final int height) {
        return decodeScaledPath(file.getAbsolutePath(), width, height, false);
    }

    public static Bitmap decodeFilePath(String path) {
        // Passing 0 for width and height turns off the scaling step, so only decoding and EXIF
        // rotation apply.
        return decodeScaledPath(path, 0, 0, false);
    }

    public static Bitmap decodeScaledPath(String path, final int width, final int height,
                                          boolean disableCrop) {
        // Returns null for an empty path or when BitmapFactory cannot decode the file.
        if (StringUtils.isEmpty(path)) {
            return null;
        }

        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        if (FileUtils.isJpegExtension(StringUtils.getFileExtension(path)) || StringUtils.hasExtension(path,
                new String[] { "png" })) {
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                // The default of -1 marks a missing tag. Only the 90, 180 and 270 tags rotate the
                // image; mirrored orientations leave it as decoded.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                int degrees = 0;
                if (orientation != -1) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        degrees = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        degrees = 270;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        degrees = 180;
                    }
                    if (degrees != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(degrees);
                        Bitmap bm = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                                src.getHeight(), matrix, false);
                        // createBitmap can return the source itself, so the source is recycled
                        // only when a new bitmap was made.
                        if (bm != src) {
                            src.recycle();
                        }
                        src = bm;
                    }
                }
            } catch (IOException ex) {
                Log.e("@", ex.getMessage(), ex);
            }
        }
        // Scaling needs both bounds to be positive and only shrinks, when either side exceeds its
        // bound.
        if (width > 0 && height > 0) {
            final int w = src.getWidth();
            final int h = src.getHeight();

            if (w > width || h > height) {
                // fit the source aspect ratio into the requested bounds
                long scaledWidth = width;
                long scaledHeight = height;
                long offset_x = 0L;
                long offset_y = 0L;
                // A zero source side skips the fit and uses the bounds as given.
                if (w != 0 && h != 0) {
                    // Aspect ratios are compared by cross-multiplying in long to avoid int
                    // overflow. For a 4000x3000 source in 1000x1000 bounds, 4000*1000 > 1000*3000,
                    // so real_h_scaled = 750, offset_y = 125 and scaledHeight = 875. The rect then
                    // measures 1000 by 750.
                    if ((long) w * height > (long) width * h) {
                        long real_h_scaled = (long) h * width / w;
                        offset_y = ((long) height - real_h_scaled) / 2;
                        scaledHeight = real_h_scaled + offset_y;
                    } else {
                        long real_w_scaled = (long) height * w / h;
                        offset_x = ((long) width - real_w_scaled) / 2;
                        scaledWidth = real_w_scaled + offset_x;
                    }
                }

                Rect rect = new Rect((int) offset_x,
                        (int) offset_y, (int) scaledWidth,
                        (int) scaledHeight);

                src = Bitmap.createScaledBitmap(src, rect.width(), rect.height(), true);
            }
        }

        return src;
    }

    /**
     * A bounds-only decode reads the dimensions without allocating pixels. For 90 or 270 degree
     * EXIF rotation the sides are swapped, so a 4000x3000 file reports 3000x4000.
     */
    public static Size readImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int exifOrientation = BitmapUtil.readExifRotation(path);
        if (exifOrientation == 90 || exifOrientation == 270) {
            return new Size(options.outHeight, options.outWidth);
        } else {
            return new Size(options.outWidth, options.outHeight);
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path, int quality) throws IOException {
        Bitmap.CompressFormat format;
        // The format is chosen from the extension: JPEG extensions give JPEG, "png" gives PNG, and
        // anything else throws before the file is opened.
        if (FileUtils.isJpegExtension(StringUtils.getFileExtension(path))) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (StringUtils.hasExtension(path, new String[] { "png" })) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            throw new IOException("Unknown file extension");
        }

        FileOutputStream fout = new FileOutputStream(path);

        // The stream is closed in finally even if compress throws.
        try {
            bitmap.compress(format, quality, fout);
        } finally {
            FileUtils.closeQuietly(fout);
        }
    }

    /**
     * Saves at quality 100 and swallows IOException, so the caller gets no sign of failure.
     */
    public static void saveBitmapQuietly(Bitmap bitmap, String path) {
        try {
            BitmapUtil.saveBitmap(bitmap, path, 100);
        } catch (IOException ex) {
            // do nothing ...
        }
    }

    /**
     * 2 MiB, that is 2097152 bytes.
     */
    private static final long SHRINK_LIMIT = 2 * 1024 * 1024;
    public static void shrinkFileToLimit(File file) {
        // Only existing, readable and writable files larger than the limit are shrunk.
        if (file.exists() && file.canWrite() && file.canRead() && file.length() > SHRINK_LIMIT) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // With inJustDecodeBounds this returns null and fills opt, so the first pass scales
            // from opt.outWidth and opt.outHeight.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opt);
            while (file.length() > SHRINK_LIMIT) {
                // Each pass shrinks both sides to 90% and rewrites the file as JPEG at quality
                // 100. For example, 4000x3000 becomes 3600x2700, then 3240x2430. The loop ends
                // once the file is under the limit, a decode returns null or a write fails.
                float scale = 0.9f;
                bitmap = decodeFileScaled(file,
                        (int) ((bitmap == null ? opt.outWidth : bitmap.getWidth()) * scale),
                        (int) ((bitmap == null ? opt.outHeight : bitmap.getHeight()) * scale));
                if (bitmap == null) {
                    return;
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    return;
                } finally {
                    // Each decoded bitmap is recycled once it is written, so only one full decode
                    // is held per pass.
                    bitmap.recycle();
                    FileUtils.closeQuietly(fos);
                }
            }
        }
    }

    public static boolean isBitmapUsable(Bitmap bitmap) {
        // A bitmap counts as usable only if it is non-null and not recycled.
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Starts at quality 100 and recompresses 10 points lower while the output exceeds 1 MiB. If
     * 100 and 90 are too large but 80 fits, it returns 80. When the quality would drop to 30, the
     * loop stops and returns 30 without compressing at that quality.
     */
    public static int findJpegQuality(Bitmap bitmap) {
        final int MAX_BUFFER_LEN = 1 * 1024 * 1024;
        final int MIN_QUALITY = 30;
        int quality = 100;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buf);
        while (buf.toByteArray().length > MAX_BUFFER_LEN) {
            buf.reset();
            quality -= 10;
            if (quality <= MIN_QUALITY) {
                quality = MIN_QUALITY;
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buf);
        }
        FileUtils.closeQuietly(buf);
        return quality;
    }

    public enum BitmapCropMode {
        TOP,
        CENTER,
        BOTTOM;
    }
}
