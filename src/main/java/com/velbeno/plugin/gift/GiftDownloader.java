/*
 * Downloads a gift's animation file into the shared gift resource directory. It first writes under
 * a .tmp name and moves the file to the final name when the download finishes. One
 * GiftDownloadListener is kept per gift id, so a second call for the same gift adds its callback
 * to the existing listener. Success or failure notifies every registered callback and then clears
 * the list. Static helpers build the file name, check whether a gift is present and find frame
 * files.
 */
package com.velbeno.plugin.gift;

import android.net.Uri;
import android.text.TextUtils;

import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.download.DownloadCallback;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.utility.config.Defaults;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GiftDownloader {
    /**
     * Keyed by gift id. A later download of the same gift reuses the stored listener, so callbacks
     * accumulate until that download ends.
     */
    private final Map<Integer, GiftDownloadListener> downloadListeners = new ConcurrentHashMap<>();
    /**
     * Holds the latest DownloadManager request id per gift id; a repeated download overwrites it.
     */
    private final Map<Integer, Integer> requestIds = new HashMap<>();

    public final void download(Gift gift, GiftDownloadCallback callback) {
        String destinationDir = getGiftDirectory().getAbsolutePath();
        // The .tmp suffix keeps a partial file from taking the final name that getGiftFile and
        // isGiftDownloaded look at.
        String destinationFileName = getGiftFileName(gift) + ".tmp";

        // The URL comes from the CDN index entry, but the file name always uses entry 0, so
        // changing the index keeps the same target name.
        DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(gift.mAnimationPicUrl.get(gift.mAnimationPicUrlCDNIndex).getUrl())
                .setDestinationDir(destinationDir)
                .setDestinationFileName(destinationFileName);
        GiftDownloadListener downloadListener = downloadListeners.get(gift.mId);
        if (downloadListener == null) {
            downloadListener = new GiftDownloadListener(gift);
        }
        if (callback != null) {
            downloadListener.callbacks.add(callback);
        }
        int requestId = DownloadManager.Holder.getInstance().start(request, downloadListener);
        requestIds.put(gift.mId, requestId);
        downloadListeners.put(gift.mId, downloadListener);
    }

    public static File getGiftDirectory() {
        if (!GifshowApplication.liveGiftResourceDir.exists()) {
            GifshowApplication.liveGiftResourceDir.mkdirs();
        }
        return GifshowApplication.liveGiftResourceDir;
    }

    /**
     * Builds "<id>_<last path segment of the first animation URL>". For example, gift 12 with a
     * URL ending in /anim/abc.zip gives "12_abc.zip", and with no URLs it gives "12_". A null gift
     * throws when Defaults.enabled is set and otherwise yields an empty name.
     */
    static String getGiftFileName(Gift gift) {
        String lastPathSegment = "";
        if (gift == null) {
            if (Defaults.enabled) {
                throw new NullPointerException("gift is null");
            }
        } else {
            lastPathSegment += gift.mId + "_";
            if (gift.mAnimationPicUrl != null && gift.mAnimationPicUrl.size() > 0) {
                Uri uri = Uri.parse(gift.mAnimationPicUrl.get(0).getUrl());
                lastPathSegment += uri.getLastPathSegment();
            }
        }
        return lastPathSegment;
    }

    /**
     * File.list() returns null for a missing path or a plain file, so a gift counts as downloaded
     * only when its path is a directory with at least one entry.
     */
    public static boolean isGiftDownloaded(Gift gift) {
        boolean downloaded = false;
        if (gift != null) {
            File giftFile = getGiftFile(gift);
            String[] children = giftFile.list();
            if (giftFile.exists() && children != null && children.length > 0) {
                downloaded = true;
            }
        }
        return downloaded;
    }

    /**
     * Left-pads the index with zeros to five digits: 7 gives "00007.png", while 123456 keeps all
     * six digits.
     */
    static String formatFrameFileName(int frameIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.setLength(0);
        stringBuilder.append(frameIndex);
        while (stringBuilder.toString().length() < 5) {
            stringBuilder.insert(0, "0");
        }
        stringBuilder.append(".png");
        return stringBuilder.toString();
    }

    /**
     * Returns the first file whose absolute path ends with the suffix. An empty suffix, or a null
     * or empty list, gives null.
     */
    static File findFileBySuffix(String suffix, List<File> fileList) {
        if (TextUtils.isEmpty(suffix) || fileList == null || fileList.size() <= 0) {
            return null;
        }
        int imagePathSize = fileList.size();
        for (int i = 0; i < imagePathSize; ++i) {
            if (fileList.get(i).getAbsolutePath().endsWith(suffix)) {
                return fileList.get(i);
            }
        }
        return null;
    }

    public static File getGiftFile(Gift gift) {
        return new File(getGiftDirectory(), getGiftFileName(gift));
    }

    public interface GiftDownloadCallback {
        void onGiftDownloadFailed(@android.support.annotation.NonNull Gift gift);

        void onGiftDownloadSucceeded(@android.support.annotation.NonNull Gift gift);
    }

    static final class GiftDownloadListener extends DownloadCallback {
        final List<GiftDownloadCallback> callbacks = new ArrayList<>();
        final Gift gift;
        final long startTime;

        public GiftDownloadListener(@android.support.annotation.NonNull Gift gift) {
            this.gift = gift;
            this.startTime = System.currentTimeMillis();
        }


        @Override
        public final void onDownloadFinished(DownloadTask task) throws IOException {
            super.onDownloadFinished(task);

            File file = new File(task.getTargetFilePath());
            File to = new File(getGiftDirectory() + File.separator + getGiftFileName(gift));
            FileUtils.deleteQuietly(to);

            FileCacheUtils.moveFile(file, to);
            file.delete();
        }

        @Override
        public final void progress(DownloadTask task, int downloadedSize, int totalSize) {
            super.progress(task, downloadedSize, totalSize);

            if (totalSize != -1) {
                for (GiftDownloadCallback callback : callbacks) {
                }
            }
        }

        @Override
        public final void error(DownloadTask task, Throwable error) {
            super.error(task, error);

            // Each registered callback hears the outcome once, and then the list is emptied so
            // that a reused listener starts fresh.
            for (GiftDownloadCallback callback : callbacks) {
                callback.onGiftDownloadFailed(gift);
            }
            callbacks.clear();
        }

        @Override
        public final void completed(DownloadTask task) {
            super.completed(task);
            for (GiftDownloadCallback callback : callbacks) {
                callback.onGiftDownloadSucceeded(gift);
            }
            callbacks.clear();
        }
    }
}
