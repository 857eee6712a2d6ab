/*
 * Keeps one process-wide disk cache of JSON values with expiry times, built on DiskCache under
 * GifshowApplication.cacheDir. open() sizes the cache from free space plus current cache size,
 * clamped between 20 MB and 80 MB, and trim() reapplies that limit later, evicting everything when
 * free space is nearly gone. put() wraps a value's JSON in a CacheEntry with an expiry date and
 * get() unwraps it, returning null once the date has passed. remove, flush and getFile go through
 * ensureOpen(), which reopens the cache when cacheDir has changed; put, get and hasFreeSpace use
 * diskCache as it stands.
 */
package com.velbeno.gifshow.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.WeakRunnable;
import com.velbeno.retrofit.multipart.UploadProgressListener;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.cache.DiskCache;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Type;

public final class CacheManager {

  /**
   * Created eagerly, so the private constructor and its open() call run the first time the class
   * is touched.
   */
  private static final CacheManager sInstance = new CacheManager();
  /**
   * SystemClock.elapsedRealtime() of the last low-space toast shown by trim; it limits that toast
   * to one per minute.
   */
  private static long lastAlertTime;
  /**
   * Stays null when storage is unavailable or opening failed, and is replaced each time open()
   * succeeds.
   */
  public DiskCache diskCache;

  public static CacheManager getInstance() {
    return sInstance;
  }

  private CacheManager() {
    open();
  }

  private synchronized boolean open() {
    boolean success = false;
    // Returning here leaves any existing diskCache untouched; the close below only happens once
    // storage is confirmed.
    if (!AppUtils.isStorageAvailable(GifshowApplication.getAppContext())) {
      return false;
    }
    // Reopening, for example after cacheDir changed, closes the previous cache first so two caches
    // never manage the same files.
    if (diskCache != null) {
      try {
        diskCache.close(true);
      } catch (Throwable t) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
      }
      diskCache = null;
    }
    try {
      long availableSize;
      File cacheDir = GifshowApplication.cacheDir;
      long freeSize = FileUtils.getFreeSpace(cacheDir.getAbsolutePath());
      long cacheSize = FileUtils.getTotalSize(new File[]{});
      // Example: 50 MB free plus 10 MB cached gives 60 MB, under the 80 MB cap, so the limit is 60
      // MB; 15 MB in total is raised to 20 MB by the next line.
      if (freeSize + cacheSize > 80 << 20) {
        availableSize = 80 << 20;
      } else {
        availableSize = freeSize + cacheSize;
      }
      availableSize = Math.max(availableSize, 20 << 20);
      // The toast still fires even though the limit above was floored at 20 MB.
      if (freeSize + cacheSize < 20 << 20) {
        ToastUtil.alert(R.string.disk_free_space_limit);
      }

      diskCache = DiskCache.open(cacheDir, availableSize);
      // clean up leftover files in the background
      if (diskCache.size() < cacheSize) {
        // The task rechecks the sizes itself and does nothing if the cache has been closed or
        // released by the time it runs.
        AsyncExecutor.submit(new CleanupTask(diskCache));
      }
      success = true;
    } catch (Throwable t) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
    }
    return success;
  }

  /**
   * The value is serialized with the type-adapted Gson, then that string is wrapped with
   * expireDate and serialized again with the plain Gson; expireDate is an absolute epoch time in
   * milliseconds. Any failure, including a null diskCache, is caught and logged, so nothing is
   * stored.
   */
  public final void put(String tag, Object source, Type type, long expireDate) {
    try {
      DiskCache.Editor editor = diskCache.edit(tag);
      CacheEntry cacheEntry = new CacheEntry(ApiGsonConfig.typeAdaptedGson.toJson(source, type), expireDate);
      String json = ApiGsonConfig.plainGson.toJson(cacheEntry, CacheEntry.class);
      Writer writer = null;
      try {
        // Only output index 0 is written, the same index get() reads back.
        writer = new OutputStreamWriter(editor.newOutputStream(0), FileUtils.CHARSET);
        writer.write(json);
      } finally {
        FileUtils.closeQuietly(writer);
      }
      // commit the edit; a failed edit is discarded and its entry removed
      if (editor.hasErrors) {
        DiskCache.completeEdit(diskCache, editor, false);
        diskCache.remove(editor.entry.key);
      } else {
        DiskCache.completeEdit(diskCache, editor, true);
      }
      editor.committed = true;
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Returns null when there is no entry, the stored text is empty, the expiry has passed or
   * anything throws. Example: a value put with expireDate = now + 60000 is returned for one
   * minute, then null although it stays on disk.
   */
  public final <T> T get(String tag, Type type) {
    T result = null;
    try {
      DiskCache.Snapshot snapshot = diskCache.get(tag);
      if (snapshot == null) {
        return null;
      }
      String json = DiskCache.readString(snapshot.inputs[0]);
      if (!TextUtils.isEmpty(json)) {
        CacheEntry entry = ApiGsonConfig.plainGson.fromJson(json, CacheEntry.class);
        long current = System.currentTimeMillis();
        if (current > entry.mExpireDate) {
          result = null;
        } else {
          result = ApiGsonConfig.typeAdaptedGson.fromJson(entry.mJson, type);
        }
      }
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return result;
  }

  /**
   * whether the cache is stale. if {@link GifshowApplication#cacheDir} is changed, set cache stale
   */
  private synchronized boolean isCacheStale() {
    // Comparing absolute paths means a change to cacheDir makes ensureOpen() reopen the cache in
    // the new location.
    return diskCache == null || !diskCache.directory.getAbsolutePath().equals(GifshowApplication.cacheDir.getAbsolutePath());
  }

  /**
   * check whether cache is ok for usage. if cache is broken, to reopen it.
   */
  private synchronized boolean ensureOpen() {
    if (isCacheStale()) {
      return open();
    }
    return diskCache != null;
  }

  /**
   * Does nothing when the cache cannot be opened; an IOException from DiskCache itself reaches the
   * caller.
   */
  public final synchronized void remove(@android.support.annotation.NonNull String key) throws IOException {
    if (ensureOpen()) {
      diskCache.remove(key);
    }
  }

  private synchronized void flush() {
    if (!ensureOpen()) {
      return;
    }
    try {
      diskCache.flush();
    } catch (Throwable t) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
    }
  }

  /**
   * get file(or folder) from cache. !!! MUST be under {@link GifshowApplication#cacheDir}.
   */
  @android.support.annotation.NonNull
  public final synchronized File getFile(@android.support.annotation.NonNull String name) {
    // Every failure path falls back to a plain file named after the key directly under cacheDir,
    // so the result is never null; only a live entry returns its first file.
    if (ensureOpen()) {
      DiskCache.Snapshot cacheItem = null;
      try {
        cacheItem = diskCache.get(name);
      } catch (Throwable t) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        return new File(GifshowApplication.cacheDir, name);
      }
      if (cacheItem == null) {
        return new File(GifshowApplication.cacheDir, name);
      }
      return cacheItem.files[0];
    } else {
      return new File(GifshowApplication.cacheDir, name);
    }
  }

  /**
   * clear cache.
   *
   * @param listener progress callback, returns true to stop
   * @return number of removed files
   */
  public final synchronized int clearAll(UploadProgressListener listener) {
    // Walks the entries of cacheDir, removing each through DiskCache when one is open, otherwise
    // deleting the file directly. The count covers only cacheDir removals, not what
    // deleteStaleFiles removes afterwards.
    int count = 0;
    File[] files = GifshowApplication.cacheDir.listFiles();
    if (files != null) {
      for (int j = 0; j < files.length; j++) {
        final File file = files[j];
        // Names containing journal are kept, here and in CleanupTask.
        if (file.getName().contains("journal")) {
          continue;
        }
        if (diskCache != null) {
          try {
            if (diskCache.remove(file.getName())) {
              count++;
            }
          } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            Log.d("@", "remove fail:".concat(String.valueOf(file.getName())), e);
          }
        } else {
          if (file.delete()) {
            count++;
          }
        }
        // The listener gets the zero-based index and the total; returning true stops the loop
        // early, but the flush and deleteStaleFiles still run.
        if (listener != null && listener.onProgress(j, files.length)) {
          break;
        }
      }
      flush();
    }
    deleteStaleFiles();
    return count;
  }

  /**
   * Empties filesDir one level deep: files inside each subdirectory are deleted before the
   * subdirectory itself, since File.delete cannot remove a directory that still has contents.
   */
  private static void deleteStaleFiles() {
    try {
      File[] list = GifshowApplication.filesDir.listFiles();
      if (list != null) {
        for (File f : list) {
          if (f.isDirectory()) {
            File[] subList = f.listFiles();
            if (subList != null) {
              for (File fl : subList) {
                fl.delete();
              }
            }
          }
          f.delete();
        }
      }
    } catch (Throwable t) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
    }
  }

  /**
   * available size upper limit 80M.
   */
  public final synchronized void trim(boolean alertFreeSpaceLimit) {
    // Reopens when cacheDir changed, and gives up if that fails, so diskCache is non-null below.
    if (isCacheStale()) {
      if (!open()) {
        return;
      }
    }
    long freeSpaceSize = Math.max(0, FileUtils.getFreeSpace(GifshowApplication.cacheDir.getAbsolutePath()));
    long cacheSize = diskCache.size();
    if (freeSpaceSize + cacheSize < 20 << 20) {
      // True when more than 60 seconds have passed since the last toast; lastAlertTime starts at
      // zero, so the first toast is never held back.
      boolean allert = SystemClock.elapsedRealtime() - lastAlertTime > 60 * 1000;
      if (allert && alertFreeSpaceLimit) {
        lastAlertTime = SystemClock.elapsedRealtime();
        ToastUtil.alert(R.string.disk_free_space_limit);
      }
      // very little free space left: evict cached entries
      if (freeSpaceSize <= 5 << 20) {
        try {
          diskCache.evictAll();
        } catch (Throwable t) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        }
      }
    }
    // Read again because evictAll above may have shrunk the cache.
    cacheSize = diskCache.size();
    long availableSize;
    // Same clamp as open(): for example 100 MB free gives the 80 MB cap, 12 MB gives the 20 MB
    // floor.
    if (freeSpaceSize + cacheSize > 80 << 20) {
      availableSize = 80 << 20;
    } else {
      availableSize = freeSpaceSize + cacheSize;
    }
    availableSize = Math.max(availableSize, 20 << 20);
    diskCache.setMaxSize(availableSize);
  }

  private synchronized long getCacheSize() {
    return diskCache != null ? diskCache.size() : FileUtils.getTotalSize(new File[]{});
  }

  /**
   * Free space is clamped at zero; the result is true when free space plus cache size reaches 20
   * MB, the threshold open() and trim() warn below.
   */
  public final boolean hasFreeSpace() {
    String cachePath = diskCache != null ? diskCache.directory.getAbsolutePath() : GifshowApplication.cacheDir.getAbsolutePath();
    long freeSpaceSize = Math.max(0, FileUtils.getFreeSpace(cachePath));
    Log.i("@", "Free space: ".concat(String.valueOf(freeSpaceSize)));
    return freeSpaceSize + getCacheSize() >= 20 << 20;
  }

	/**
	 * A runnable for deleting abandoned temp files.
	 */
	public static final class CleanupTask extends WeakRunnable<DiskCache> {
		public CleanupTask(DiskCache cache)
		{
			super(cache);
		}

		@Override
		public final void execute() {
			// The task holds the cache weakly, so it may already be gone or closed when it runs.
			final DiskCache cache = get();
			if (cache == null || cache.isClosed()) {
				return;
			}
			File dir = cache.directory;
			long cacheSize = FileUtils.getTotalSize(new File[]{});
			// Skips the scan when the cache already accounts for at least the measured total.
			if (cache.size() >= cacheSize) {
				return;
			}
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				try {
					// Checked for each file so a cache closed mid-scan stops the deletions at
					// once.
					if (cache.isClosed()) {
						break;
					}
					if (file != null) {
						if (file.isDirectory()) {
							try {
								FileUtils.cleanDirectory(file);
							} catch (Throwable t) {
								com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
							}
							file.delete();                  // delete the folder
						} else {
							String name = file.getName();
							if (TextUtils.isEmpty(name)) {
								continue;
							}
							// Strips a trailing .tmp so a temporary file is judged by its entry's
							// key; the length check keeps a file named just .tmp from becoming an
							// empty name.
							if (name.endsWith(".tmp") && name.length() > 4) {
								name = name.substring(0, name.length() - 4);
							}
							if (name.contains("journal")) {
								continue;
							}
							// Files whose key is valid and still has a live entry are kept; every
							// other non-journal file is deleted.
							if (DiskCache.isValidKey(name) && cache.get(name) != null) {
								continue;
							}
							file.delete();
						}
					}
				} catch (Throwable t) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
				}
			}
		}
	}

  /**
   * Outer JSON record: mJson holds the value already serialized by the type-adapted Gson, and
   * mExpireDate is compared against System.currentTimeMillis() in get().
   */
  static class CacheEntry implements Serializable {
    private static final long serialVersionUID = -5682307075359201485L;
    public final String mJson;
    public final long mExpireDate;

    public CacheEntry(String json, long date) {
      mJson = json;
      mExpireDate = date;
    }
  }

  public static class NoMoreDiskSpaceException extends IOException {
    private static final long serialVersionUID = 1L;
  }

}
