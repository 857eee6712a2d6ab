/*
 * Represents one hybrid package: a folder under the hybrid directory, an index of its file paths,
 * and a manifest that maps paths to ResponseConfig. prepare uses the config's load type to choose
 * between deleting, skipping and downloading. download first checks whether the installed tag
 * already matches the config tag and the folder has content. Otherwise it fetches the archive,
 * checks its MD5, unzips it, rescans the files and manifest, and saves the entity with the new
 * tag. Progress shows in status and as one PackageEvent pushed to the subscriber, and cachedFiles
 * and manifest are each guarded by locking on themselves because downloads finish on a background
 * executor while readers call openFile and getConfig.
 */
package com.velbeno.gifshow.hybrid;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.download.DownloadCallback;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.AppConfig;
import com.velbeno.utility.Md5Utils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtils;
import com.kwai.async.AsyncExecutor;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class HybridPackage {
  /**
   * Starts at Ready (4) even before anything is downloaded; a download moves it to 2, then 3, then
   * to 4 or 0.
   */
  public volatile int status = 4; // 0: Failed, 2: Downloading, 3: Unzipping, 4: Ready
  final String name;
  HybridPackageEntity entity;
  /**
   * Holds paths relative to the package folder, each starting with a separator such as
   * "/index.html", because scanFiles cuts off only the folder's absolute path.
   */
  private final Set<String> cachedFiles = new HashSet<>();
  /**
   * Parsed from "_manifest_.json" in the package folder; it is empty when that file is missing or
   * cannot be parsed.
   */
  private final Map<String, ResponseConfig> manifest = new HashMap<>();

  /**
   * Scans and parses whatever is on disk now; getDirectory, called inside both steps, creates the
   * package folder when it is absent.
   */
  HybridPackage(final String name, @NonNull final HybridPackageEntity entity) {
    this.name = name;
    this.entity = entity;
    scanFiles();
    loadManifest();
  }

  /**
   * Carries one result of prepare; owner tells consumers which package the event is about.
   */
  static final class PackageEvent {
    public HybridPackage owner;
    // 1: loaded, 2: failed, 3: lazy, 4: deleted
    public int eventType;

    public static PackageEvent loaded(HybridPackage owner) {
      PackageEvent event = new PackageEvent();
      event.eventType = 1;
      event.owner = owner;
      return event;
    }

    public static PackageEvent failed(HybridPackage owner) {
      PackageEvent event = new PackageEvent();
      event.eventType = 2;
      event.owner = owner;
      return event;
    }
  }

  /**
   * force skips the load type and goes straight to download, so DELETE or LAZY packages are also
   * fetched when forced. The method is synchronized on this package, but that only serializes the
   * choice, since the download itself runs later on subscription. A load type other than the three
   * named clears the folder and fails.
   */
  public final synchronized Observable<PackageEvent> prepare(boolean force) {
    if (force) {
      return download();
    }
    switch (entity.mConfig.mLoadType) {
      case DELETE:
        // DELETE and LAZY both wipe the files now and differ only in event type;
        // PackageDeleteConsumer acts on type 4 to drop the package from the registry and from
        // preferences.
        clear();
        PackageEvent event = new PackageEvent();
        event.eventType = 4;
        event.owner = this;
        return Observable.just(event);
      case EAGER:
        return download();
      case LAZY:
        clear();
        PackageEvent event1 = new PackageEvent();
        event1.eventType = 3;
        event1.owner = this;
        return Observable.just(event1);
      default:
        clear();
        return Observable.just(PackageEvent.failed(this));
    }
  }

  private Observable<PackageEvent> download() {
    // mTag is the tag last installed and mConfig.mTag the tag wanted; equal tags plus a non-empty
    // folder mean there is no work. Example: with mTag "v3", config tag "v3" and files present,
    // loaded is emitted at once; with config tag "v4", the code falls through to the download.
    boolean versionMatch = entity != null && entity.mConfig != null
        && TextUtils.equals(entity.mTag, entity.mConfig.mTag);
    File packageDir = new File(GifshowApplication.hybridDir, name);
    boolean packageDownloaded = packageDir.exists() && packageDir.isDirectory() && !ArrayUtils
        .isEmpty(packageDir.list());

    if (versionMatch && packageDownloaded) {
      status = 4;
      return Observable.just(PackageEvent.loaded(this));
    }

    // Empty package config.
    if (entity == null || entity.mConfig == null) {
      status = 0;
      return Observable.just(PackageEvent.failed(this));
    }

    // Nothing is downloaded until subscription, and each subscriber starts its own download after
    // clearing the folder.
    return Observable.fromPublisher(new Publisher<PackageEvent>() {
      @Override public void subscribe(final Subscriber<? super PackageEvent> newSubscriber) {
        status = 2;
        // Wipes the old files and both indexes before the download, so while it runs openFile and
        // getConfig return null for this package.
        clear();

        final String version = entity.mConfig.mTag;
        final ClientTaskDetail.HybridPackage logPackage = new ClientTaskDetail.HybridPackage();
        logPackage.name = StringUtils.emptyIfNull(name);
        logPackage.version = StringUtils.emptyIfNull(version);
        // Set to the start time in milliseconds before logPackage is passed to reportDownloadCost.
        logPackage.downloadCost = System.currentTimeMillis();

        DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(entity.mConfig.mPackageUrl);
        // The archive is saved directly in the hybrid directory and later unzipped there. Its
        // files reach this package only if its entries sit under a folder named after the package,
        // because scanFiles and openFile read only hybridDir/name.
        request.setDestinationDir(GifshowApplication.hybridDir.getAbsolutePath());
        request.setNotificationVisibility(0);
        DownloadManager.Holder.getInstance().downloadSilent(request, new DownloadCallback() {
          @Override public void completed(DownloadTask task) {
            super.completed(task);
            HybridReporter.reportDownloadCost(true, logPackage);

            status = 3;
            final DownloadTask finalTask = task;
            // The MD5 check, unzip and rescan run on AsyncExecutor, off the download callback,
            // with status 3 while they run.
            AsyncExecutor.execute(() -> {
              File file = new File(finalTask.getTargetFilePath());
              try {
                // Check MD5 to make sure the package is complete.
                String md5 = Md5Utils.md5(file);
                // An empty or null expected MD5 skips the check; only a present hash that differs
                // fails.
                if (!TextUtils.isEmpty(entity.mConfig.mMD5) &&
                    !entity.mConfig.mMD5.equals(md5)) {
                  // Report the checksum mismatch.
                  ContentEventInfo event = ContentEventInfo.of(8, 1018);
                  ClientTaskDetail.TaskDetailPackage taskDetail = new ClientTaskDetail.TaskDetailPackage();
                  ClientTaskDetail.HybridDetailPackage detailPackage = new ClientTaskDetail.HybridDetailPackage();
                  ClientTaskDetail.HybridPackage failedPackage = new ClientTaskDetail.HybridPackage();
                  failedPackage.version = entity != null && entity.mConfig != null ? entity.mConfig.mTag
                      : "";
                  failedPackage.name = name;
                  detailPackage.hybridPackage = Collections.singletonList(failedPackage)
                      .toArray(new ClientTaskDetail.HybridPackage[0]);
                  taskDetail.hybridDetailPackage = detailPackage;
                  event.taskDetailPackage = taskDetail;
                  GifshowApplication.getLogManager().logTaskEvent(event);
                  // fail deletes the archive and emits failed; the package folder was already
                  // cleared at subscription, so the package has no files left.
                  fail(file, newSubscriber);
                  return;
                }

                // Unzip downloaded package.
                String destPath = GifshowApplication.hybridDir.getAbsolutePath();
                ClientTaskDetail.HybridPackage unzipPackage = new ClientTaskDetail.HybridPackage();
                unzipPackage.version = StringUtils.emptyIfNull(entity.mConfig.mTag);
                unzipPackage.name = StringUtils.emptyIfNull(name);
                unzipPackage.unzipCost = System.currentTimeMillis();
                boolean unzipped = true;
                try {
                  FileCacheUtils.unzip(file, destPath);
                } catch (IOException e) {
                  unzipped = false;
                } finally {
                  // Runs in finally so that both success and failure are reported; unzipCost holds
                  // the start time.
                  HybridReporter.reportUnzipCost(unzipped, unzipPackage);
                }
                if (!unzipped) {
                  fail(file, newSubscriber);
                  return;
                }
                // Delete the downloaded archive.
                file.delete();

                // Update the file cache with new files extracted for us.
                scanFiles();
                // cachedFiles is only ever added to in scanFiles, which is why clear empties it at
                // subscription before this rescan.
                loadManifest();

                // Write the config to preferences.
                status = 4;
                // mTag changes only after a good unzip, so a failed attempt keeps the old tag and
                // the next download call tries again.
                entity.mTag = entity.mConfig.mTag;
                HybridManager.getInstance().savePackage(name, entity);

                // In debug mode, an empty marker file named after the package name plus tag is
                // left in the hybrid directory.
                if (AppConfig.debugMode) {
                  try {
                    //noinspection ResultOfMethodCallIgnored
                    new File(GifshowApplication.hybridDir.getAbsolutePath(), name + entity.mTag).createNewFile();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }

                // We did it! Tell the world.
                newSubscriber.onNext(PackageEvent.loaded(HybridPackage.this));
                newSubscriber.onComplete();
              } catch (Exception e) {
                // This catch statement captures all kinds of IOExceptions and SecurityExceptions
                // in between.
                e.printStackTrace();
                // Any other exception in the background steps also ends with status 0, the archive
                // removed, and a single failed event.
                fail(file, newSubscriber);
              }
            });
          }

          // Download errors cancel the task and emit failed directly; unlike fail, no archive file
          // is touched here.
          @Override public void error(DownloadTask task, Throwable e) {
            super.error(task, e);
            DownloadManager.Holder.getInstance().cancel(task.getId());
            HybridReporter.reportDownloadCost(false, logPackage);
            status = 0;
            newSubscriber.onNext(PackageEvent.failed(HybridPackage.this));
            newSubscriber.onComplete();
          }
        });
      }

      // Shared failure exit for the background steps: it sets status 0, removes the archive, then
      // emits one failed event followed by completion.
      private void fail(File file, Subscriber<? super PackageEvent> newSubscriber) {
        status = 0;
        file.delete();
        newSubscriber.onNext(PackageEvent.failed(HybridPackage.this));
        newSubscriber.onComplete();
      }
    });
  }

  /**
   * Deletes the folder and its contents, then empties both indexes under their own locks. A reader
   * that runs between those steps can still find a path whose file is gone, and openFile then
   * returns null.
   */
  public final void clear() {
    File dir = getDirectory();
    FileCacheUtils.deleteRecursively(dir);
    //noinspection ResultOfMethodCallIgnored
    dir.delete();
    synchronized (cachedFiles) {
      cachedFiles.clear();
    }
    synchronized (manifest) {
      manifest.clear();
    }
  }

  /**
   * Creates the folder when it is missing, so any caller, clear included, may recreate an empty
   * folder.
   */
  private File getDirectory() {
    File file = new File(GifshowApplication.hybridDir, name);
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  public final ResponseConfig getConfig(String path) {
    synchronized (manifest) {
      return manifest.get(path);
    }
  }

  /**
   * file must be in cachedFiles form, starting with a separator, such as "/js/app.js"; unknown
   * paths return null without touching disk. The caller owns the returned stream and must close
   * it.
   */
  final InputStream openFile(String file) {
    InputStream stream;
    synchronized (cachedFiles) {
      if (!cachedFiles.contains(file)) return null;
    }
    File target = new File(getDirectory(), file);
    try {
      stream = new FileInputStream(target);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    return stream;
  }

  /**
   * Walks breadth-first from the package folder and adds each regular file's path minus the folder
   * prefix; for example, /h/pkg/css/a.css under /h/pkg yields "/css/a.css". It never removes
   * entries, so stale paths remain unless clear ran first.
   */
  private void scanFiles() {
    synchronized (cachedFiles) {
      File dir = getDirectory();
      int prefixLength = dir.getAbsolutePath().length();
      Queue<File> queue = new LinkedList<>();
      queue.add(dir);
      File file = queue.poll();
      while (file != null) {
        if (file.isDirectory()) {
          queue.addAll(Arrays.asList(file.listFiles()));
        } else {
          cachedFiles.add(file.getAbsolutePath().substring(prefixLength));
        }
        file = queue.poll();
      }
    }
  }

  /**
   * Previous entries are dropped first. Any failure to open or parse the manifest then leaves it
   * empty instead of throwing.
   */
  final void loadManifest() {
    synchronized (manifest) {
      manifest.clear();
      FileReader reader;
      try {
        reader = new FileReader(new File(getDirectory(), "_manifest_.json"));
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        reader = null;
      }
      Map<String, ResponseConfig> map;
      try {
        //noinspection unchecked
        map = ApiGsonConfig.typeAdaptedGson
            .fromJson(reader, new TypeToken<Map<String, ResponseConfig>>() {}.getType());
      } catch (Exception e) {
        map = null;
      } finally {
        FileUtils.closeQuietly(reader);
      }
      if (map != null) {
        manifest.putAll(map);
      }
    }
  }
}
