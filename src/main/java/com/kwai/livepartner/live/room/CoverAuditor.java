/*
 * Holds the static cover state that LastAuditedCoverConsumer and CoverDownloadCallback share: the
 * URL list, the index of the URL being tried, the caption, and the cached cover file with its
 * flag. It also writes a bitmap to disk for them.
 */
package com.kwai.livepartner.live.room;

import android.graphics.Bitmap;

import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class CoverAuditor {
    static List<CDNUrl> coverUrls;
    static int coverIndex = 0;
    public static String caption;
    public static File coverFile;
    public static boolean coverCached = false;
    public static boolean coverChecked = false;

    /**
     * Returns true only once the bitmap has been written as a full-quality JPEG to the path and
     * flushed. An empty path returns false without touching disk, and any exception is printed and
     * yields false.
     */
    static boolean saveBitmap(Bitmap bmp, String str) {
        FileOutputStream fileOutputStream = null;
        boolean z = false;
        if (!StringUtils.isEmpty(str)) {
            File file = new File(str);
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                z = true;
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } finally {
                if (fileOutputStream != null) {
                    FileUtils.closeQuietly(fileOutputStream);
                }
            }
        }
        return z;
    }
}
