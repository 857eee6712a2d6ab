/*
 * Process-wide registry that runs upload workers and fans their events out to listeners. submit
 * gives an UploadInfo a prefixed id, PENDING status and zero progress, keeps its UploadWorker
 * under that id, and hands the worker to the executor; the worker later posts a runnable that
 * calls remove. Status and progress events may come from any thread and are re-posted to the main
 * thread, where the tasks map and the listeners are used.
 */
package com.velbeno.gifshow.gamelive.upload;

import android.os.Looper;

import com.kwai.async.AsyncExecutor;
import com.velbeno.utility.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class GameLiveUploadManager {

    public final Map<String, UploadListener> listeners = new LinkedHashMap<>();

    /**
     * One counter serves every prefix, so ids differ across upload kinds; the first submit gets
     * suffix 1.
     */
    private AtomicInteger idCounter = new AtomicInteger(1);

    private final Executor executor = AsyncExecutor.newExecutor("upload-manager", 1);

    private final Map<String, UploadWorker> workers = new HashMap<>();

    /**
     * Keeps uploads in insertion order while they are pending, uploading or failed; notifyStatus
     * drops entries whose status is COMPLETE or CANCELED.
     */
    private final Map<String, UploadInfo> tasks = new LinkedHashMap<>();

    private GameLiveUploadManager() {
    }

    public final void removeListener(String uid) {
        listeners.remove(uid);
    }

    @android.support.annotation.NonNull
    public final String submit(UploadInfo uploadInfo) {
        uploadInfo.uploadId = uploadInfo.getIdPrefix() + idCounter.getAndIncrement();
        uploadInfo.status = UploadInfo.Status.PENDING;
        uploadInfo.progress = 0f;
        UploadWorker worker = new UploadWorker(uploadInfo);
        workers.put(uploadInfo.getUploadId(), worker);
        executor.execute(worker);
        return uploadInfo.uploadId;
    }

    public final void remove(String uploadInfoId) {
        workers.remove(uploadInfoId);
    }

    public static final class UploadManagerHolder {
        private static GameLiveUploadManager instance = new GameLiveUploadManager();

        public static GameLiveUploadManager getInstance() {
            return instance;
        }

    }

    public final void notifyStatus(final UploadInfo uploadInfo) {
        // Off the main thread, the same call is posted to the UI thread, so the map update and the
        // callbacks below always run there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyStatus(uploadInfo);
                }
            });
        }else {
            if (uploadInfo.status != UploadInfo.Status.COMPLETE && uploadInfo.status != UploadInfo.Status.CANCELED) {
                tasks.put(uploadInfo.getUploadId(), uploadInfo);
            } else {
                tasks.remove(uploadInfo.getUploadId());
            }
            // Iterating over a copy lets a listener remove itself or others from listeners during
            // its callback without breaking this loop.
            Iterator<UploadListener> iterator = new ArrayList<>(listeners.values()).iterator();
            while (iterator.hasNext()) {
                iterator.next().onStatusChanged(uploadInfo.status, uploadInfo);
            }
        }
    }

    public final void notifyProgress(final UploadInfo uploadInfo) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyProgress(uploadInfo);
                }
            });
        }else {
            tasks.put(uploadInfo.getUploadId(), uploadInfo);
            Iterator<UploadListener> iterator = new ArrayList<>(listeners.values()).iterator();
            while (iterator.hasNext()) {
                iterator.next().onProgress(uploadInfo);
            }
        }
    }

}
