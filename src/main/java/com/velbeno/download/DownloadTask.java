package com.velbeno.download;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: fetches the request's URL over HTTP(S) into "target.download" and renames it to
 * the target file when the body is complete. A paused task keeps its partial file and resumes
 * from it with a Range request; a server that ignores the range sends the whole body again.
 */
public class DownloadTask {
  public static final int STATUS_PENDING = 1;
  public static final int STATUS_RUNNING = 2;
  public static final int STATUS_PAUSED = 3;
  public static final int STATUS_COMPLETED = 4;
  public static final int STATUS_FAILED = 5;
  public static final int STATUS_CANCELED = 6;

  private static final long PROGRESS_INTERVAL_MS = 100;

  private final int mId;
  final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
  DownloadRequest mRequest;
  private final String mTargetFilePath;
  volatile int mStatus;
  private volatile long mSoFarBytes;
  private volatile long mTotalBytes = -1;
  private volatile Call mCall;

  DownloadTask(int id, DownloadRequest request, File defaultDir) {
    mId = id;
    mRequest = request;
    String dir = TextUtils.isEmpty(request.mDestinationDir)
        ? defaultDir.getAbsolutePath() : request.mDestinationDir;
    String name = request.mDestinationFileName;
    if (TextUtils.isEmpty(name)) {
      name = Uri.parse(request.mUrl).getLastPathSegment();
    }
    if (TextUtils.isEmpty(name)) {
      name = "download_" + id;
    }
    mTargetFilePath = new File(dir, name).getAbsolutePath();
  }

  public int getId() {
    return mId;
  }

  public String getUrl() {
    return mRequest.mUrl;
  }

  public String getTargetFilePath() {
    return mTargetFilePath;
  }

  public int getStatus() {
    return mStatus;
  }

  public int getSmallFileSoFarBytes() {
    return (int) mSoFarBytes;
  }

  public int getSmallFileTotalBytes() {
    return (int) mTotalBytes;
  }

  File getTempFile() {
    return new File(mTargetFilePath + ".download");
  }

  boolean isActive() {
    return mStatus == STATUS_PENDING || mStatus == STATUS_RUNNING;
  }

  /**
   * Stops the transfer (pause or cancel); a running worker sees the new status and reports it.
   * Returns whether the task had not started yet, so nobody else will report it.
   */
  synchronized boolean stop(int status) {
    boolean wasPending = mStatus == STATUS_PENDING;
    mStatus = status;
    Call call = mCall;
    if (call != null) {
      call.cancel();
    }
    return wasPending;
  }

  /** Runs on a worker thread; every outcome goes to the manager, which tells the listeners. */
  void run(OkHttpClient client, DownloadManager manager, boolean resumed) {
    synchronized (this) {
      if (mStatus != STATUS_PENDING) {
        return;
      }
      mStatus = STATUS_RUNNING;
    }
    File temp = getTempFile();
    long offset = temp.exists() ? temp.length() : 0;
    Request.Builder builder;
    try {
      builder = new Request.Builder().url(mRequest.mUrl);
    } catch (IllegalArgumentException e) {
      mStatus = STATUS_FAILED;
      manager.onFailed(this, new IOException(e));
      return;
    }
    if (offset > 0) {
      builder.header("Range", "bytes=" + offset + "-");
    }
    Response response = null;
    try {
      mCall = client.newCall(builder.build());
      if (mStatus != STATUS_RUNNING) {
        mCall.cancel();
      }
      response = mCall.execute();
      if (!response.isSuccessful()) {
        throw new IOException("HTTP " + response.code() + " for " + mRequest.mUrl);
      }
      ResponseBody body = response.body();
      boolean append = offset > 0 && response.code() == 206;
      if (!append) {
        offset = 0;
      }
      long length = body.contentLength();
      mSoFarBytes = offset;
      mTotalBytes = length < 0 ? -1 : offset + length;
      File dir = temp.getParentFile();
      if (dir != null && !dir.exists()) {
        dir.mkdirs();
      }
      if (length > 0 && dir != null && dir.getUsableSpace() < length) {
        mStatus = STATUS_PAUSED;
        manager.onLowStorage(this);
        return;
      }
      if (resumed) {
        manager.onResumed(this, mSoFarBytes, mTotalBytes);
      } else {
        manager.onStarted(this);
      }
      long lastProgress = 0;
      byte[] buffer = new byte[8192];
      try (InputStream in = body.byteStream();
           OutputStream out = new FileOutputStream(temp, append)) {
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
          mSoFarBytes += read;
          long now = System.currentTimeMillis();
          if (now - lastProgress >= PROGRESS_INTERVAL_MS) {
            lastProgress = now;
            manager.onProgress(this, mSoFarBytes, mTotalBytes);
          }
        }
      }
      if (mTotalBytes < 0) {
        mTotalBytes = mSoFarBytes;
      } else if (mSoFarBytes < mTotalBytes) {
        throw new IOException("Body ended at " + mSoFarBytes + " of " + mTotalBytes + " bytes");
      }
      manager.onProgress(this, mSoFarBytes, mTotalBytes);
      File target = new File(mTargetFilePath);
      if (target.exists()) {
        target.delete();
      }
      if (!temp.renameTo(target)) {
        throw new IOException("Cannot move the download to " + mTargetFilePath);
      }
      mStatus = STATUS_COMPLETED;
      manager.onCompleted(this);
    } catch (IOException e) {
      int status = mStatus;
      if (status == STATUS_PAUSED) {
        manager.onPaused(this, mSoFarBytes, mTotalBytes);
      } else if (status == STATUS_CANCELED) {
        temp.delete();
        manager.onCanceled(this);
      } else {
        mStatus = STATUS_FAILED;
        manager.onFailed(this, e);
      }
    } finally {
      mCall = null;
      if (response != null) {
        response.close();
      }
    }
  }

  /** What to download and where; setters return the request so they can be chained. */
  public static class DownloadRequest {
    final String mUrl;
    String mDestinationDir;
    String mDestinationFileName;
    int mNotificationVisibility;
    boolean mInstallAfterDownload;
    int mAllowedNetworkTypes;

    public DownloadRequest(String url) {
      mUrl = url;
    }

    public String getUrl() {
      return mUrl;
    }

    public DownloadRequest setDestinationDir(String destinationDir) {
      mDestinationDir = destinationDir;
      return this;
    }

    public DownloadRequest setDestinationFileName(String destinationFileName) {
      mDestinationFileName = destinationFileName;
      return this;
    }

    /** 0 shows no notification; any other value shows progress and the finished download. */
    public DownloadRequest setNotificationVisibility(int visibility) {
      mNotificationVisibility = visibility;
      return this;
    }

    /** Opens the package installer on the downloaded file when it completes. */
    public DownloadRequest setInstallAfterDownload(boolean installAfterDownload) {
      mInstallAfterDownload = installAfterDownload;
      return this;
    }

    /**
     * The networks the download may use, as flags: 1 mobile, 2 Wi-Fi; 0 (the default) any.
     */
    public DownloadRequest setAllowedNetworkTypes(int networkTypes) {
      mAllowedNetworkTypes = networkTypes;
      return this;
    }
  }
}
