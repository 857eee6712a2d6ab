/*
 * Downloads a zipped resource pack per Category from URLs built from config prefixes, falls back
 * through those prefixes on failure, unpacks the zip over the old files, and reports DOWNLOADING,
 * CANCELED, FAILED or SUCCESS by broadcast. download registers a DownloadManager task through
 * startDownload; the listener logs stat events and, on completion, hands the file to
 * DownloadCompleteTask, which calls unzipResource and tryNextCdn. State is static: per-category
 * task ids and start times, latestConfig from the last download, and cachedConfig, the persisted
 * baseline that initConfig loads and needDownload2 compares against. Without initConfig the
 * baseline stays null and every category is reported as needed once the login check passes.
 */
package com.velbeno.gifshow.util.resource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.async.AsyncExecutor;
import com.smile.gifshow.AppPreferences;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.download.DownloadCallback;
import com.velbeno.gifshow.model.response.ConfigResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.ApiRequests;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class ResourceManager {
  /**
   * Elapsed-realtime start of the latest attempt per category, overwritten on every CDN fallback,
   * so reported costs cover only the current attempt.
   */
  private static final Map<Category, Long> downloadStartTimes = new HashMap<>();
  /**
   * Wall-clock time of each call to download, per category.
   */
  private static final Map<Category, Long> lastDownloadTimes = new HashMap<>();
  /**
   * DownloadManager id of the most recent task per category; download and isDownloading use it to
   * avoid starting a second task while one runs.
   */
  private static final Map<Category, Integer> taskIds = new HashMap<>();
  /**
   * Config passed to the latest download call, shared by all categories; tryNextCdn reads its
   * prefixes and markHaveDownloaded copies resource names from it.
   */
  private static ConfigResponse latestConfig;
  /**
   * Baseline config describing what is already on disk; needDownload2 compares incoming configs
   * against it.
   */
  private static ConfigResponse cachedConfig;

  static {
    // Registered once, when the class is first initialized, so requests are only heard after
    // something has touched ResourceManager.
    GifshowApplication.getAppContext()
        .registerReceiver(
            new BroadcastReceiver() {
              @Override
              public final void onReceive(Context c, Intent i) {
                // Only the process whose name equals GifshowApplication.channel starts a download;
                // in any other process the broadcast is ignored.
                if (GifshowApplication.channel.equals(AppUtils.getProcessName(GifshowApplication.getAppContext()))) {
                  // The category travels as a Serializable enum; fetchAndDownload then asks for a
                  // fresh config before downloading.
                  Category category = (Category) i.getSerializableExtra("resource.intent.action.EXTRA_CATEGORY");
                  fetchAndDownload(category);
                }
              }
            },
            new IntentFilter() {
              {
                addAction("gzone.resource.intent.action.DOWNLOAD_RESOURCE");
              }
            });
  }

  /**
   * Progress is 0 on failure; receivers identify the resource by the category extra.
   */
  static void sendFailedStatus(Category category) {
    Context context = GifshowApplication.getAppContext();
    Intent intent = new Intent("gzone.resource.intent.action.DOWNLOAD_STATUS");
    intent.putExtra("resource.intent.action.EXTRA_STATUS", ResourceIntent.Status.FAILED);
    intent.putExtra("resource.intent.action.EXTRA_CATEGORY", category);
    intent.putExtra("resource.intent.action.EXTRA_PROGRESS", 0f);
    context.sendBroadcast(intent);
  }

  public static void addNoMediaFiles() {
    for (Category category : Category.values()) {
      addNoMediaFileIfNeeded(category);
    }
  }

  /**
   * Drops an empty .nomedia marker into a category's resource dir, but only if the category opts
   * in and the dir exists with at least one entry; creation errors are only logged.
   */
  private static void addNoMediaFileIfNeeded(Category category) {
    if (!category.needAddNoMediaFile()) {
      return;
    }
    File dir = new File(category.getResourceDir());
    if (dir.exists()
        && !ArrayUtils.isEmpty(dir.listFiles())) {
      File noMedia = new File(dir, ".nomedia");
      if (!noMedia.exists()) {
        try {
          noMedia.createNewFile();
        } catch (Throwable t) {
          Log.w("resourcemanager", "addNoMediaFileIfNeed failed. ", t);
        }
      }
    }
  }

  /**
   * For EMOJI this is <root>/.emoji/emoji_resource/; for EMOJI_TTF it is the unzip dir itself.
   */
  @NonNull
  public static String getResourceDir2(@NonNull Category category) {
    return category.getResourceDir();
  }

  /**
   * Plain concatenation, relying on the resource dir ending in a separator: EMOJI with "a.png"
   * gives <root>/.emoji/emoji_resource/a.png.
   */
  @NonNull
  public static File getResourceFile(@NonNull Category category, String fileName) {
    String str = new StringBuilder(category.getResourceDir()).append(fileName).toString();
    return new File(str);
  }

  /**
   * Sets the on-disk baseline only once per process; later calls return immediately while
   * cachedConfig is non-null.
   */
  public static void initConfig(ConfigResponse config) {
    if (config == null) {
      return;
    }
    if (cachedConfig == null) {
      try {
        Gson gson = new Gson();
        // Prefers the dedicated store, then falls back to AppPreferences and copies any value
        // found there into the store, so the next load finds it directly.
        String cache = ResourceConfigStore.loadConfig();
        if (StringUtils.isEmpty((CharSequence) cache)) {
          cache = AppPreferences.getResourceConfig();
          if (!StringUtils.isEmpty((CharSequence) cache)) {
            ResourceConfigStore.saveConfig(cache);
          }
        }
        // Gson returns null for a null or empty string, leaving cachedConfig null for the fallback
        // below.
        cachedConfig = gson.fromJson(cache, ConfigResponse.class);
      } catch (JsonSyntaxException e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      }
      // Without any stored baseline, the incoming config is cloned with its resource versions
      // reset and persisted, so needDownload compares the server config against that reset copy.
      if (cachedConfig == null) {
        cachedConfig = config.clone();
        cachedConfig.resetResourceVersion();
        ResourceConfigStore.saveConfig(new Gson().toJson(cachedConfig));
      }
    }
  }

  /**
   * Each category's removeOutdatedFiles does nothing unless the constant overrides it.
   */
  public static void removeAllOutdatedFiles() {
    for (Category category : Category.values()) {
      category.removeOutdatedFiles();
    }
  }

  /**
   * 检查是否需要下载资源
   */
  public static boolean needDownload2(ConfigResponse config, @NonNull Category category) {
    // No download for a null config, or for a guest when guest shooting is off; with no baseline
    // every category is needed, otherwise the category compares baseline and new config.
    if (config == null || (!GifshowApplication.currentUser.isLogined() && !AppPreferences
        .isGuestShotEnabled())) {
      return false;
    }
    boolean needDL;
    if (cachedConfig == null) {
      needDL = true;
    } else {
      needDL = category.needDownload(cachedConfig, config);
    }
    return needDL;
  }

  public static void fetchAndDownload(@NonNull final Category category) {
    // Always fetches a fresh config instead of reusing latestConfig; a request error becomes a
    // FAILED broadcast for the category.
    ApiRequests.requestConfig()
        .subscribe(
            new Consumer<ConfigResponse>() {
              @Override
              public final void accept(ConfigResponse config) {
                download(config, category);
              }
            },
            new Consumer<Throwable>() {
              @Override
              public final void accept(Throwable throwable) {
                sendFailedStatus(category);
              }
            });
  }

  public static void downloadAll(ConfigResponse config) {
    for (Category category : Category.values()) {
      // download still skips a category whose task is already running.
      if (needDownload2(config, category)) {
        download(config, category);
      }
    }
  }

  /** 检查某个资源是否正在下载 */
  public static synchronized boolean isDownloading(Category category) {
    // A category with no recorded task, or whose last task has ended, reports false.
    Integer taskId = taskIds.get(category);
    return taskId != null && DownloadManager.Holder.getInstance().isRunning(taskId);
  }

  /** 下载资源 */
  public static synchronized void download(
      @NonNull ConfigResponse config, @NonNull Category category) {
    // Returns early while the category's last task runs, so repeated triggers share one download;
    // otherwise the config becomes latestConfig for fallback and version recording.
    Integer taskId = taskIds.get(category);
    if (taskId != null && DownloadManager.Holder.getInstance().isRunning(taskId)) {
      return;
    }
    latestConfig = config;
    lastDownloadTimes.put(category, System.currentTimeMillis());
    // The first attempt always uses prefix 0 of the config; later prefixes are reached only
    // through tryNextCdn.
    startDownload(category.getDownloadUrl(config), category);
  }

  private static void startDownload(String url, @NonNull final Category category) {
    Log.i("resourcemanager", "start downlod " + category + ", " + url);

    // Reset for each attempt, including fallbacks; the listener callbacks subtract from it.
    downloadStartTimes.put(category, SystemClock.elapsedRealtime());
    // Single-element arrays act as mutable holders that the anonymous listener writes in progress
    // and reads in the terminal callbacks; both stay 0 if no progress arrived.
    final long[] downloadedSize = new long[1];
    final long[] expectedSize = new long[1];
    DownloadListener listener = new DownloadCallback() {
      @Override
      public final void error(DownloadTask task, Throwable e) {
        Log.i("resourcemanager", "downlod failed" + category + ", " + url, e);

        // A missing start time makes unboxing throw; the catch leaves the cost at 0.
        long costInMillis = 0L;
        try {
          // Computed before tryNextCdn, because the fallback restarts the download and overwrites
          // this category's start time.
          costInMillis =
              SystemClock.elapsedRealtime() - downloadStartTimes.get(category);
        } catch (Exception e1) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
        }
        // tryNextCdn starts the fallback download itself; false means no later prefix matched, so
        // this was the last URL and failure is broadcast.
        boolean isLastUrl = !tryNextCdn(url, category);

        if (isLastUrl) sendFailedStatus(category);
        ClientStat.CdnResourceLoadStatEvent event = new ClientStat.CdnResourceLoadStatEvent();
        event.resourceType =
            category == Category.EMOJI_TTF || category == Category.EMOJI
                ? 7 :
                0;
        event.loadSource = 1;
        event.ratio = 1f;
        event.downloadedSize = downloadedSize[0];
        event.expectedSize = expectedSize[0];
        event.totalFileSize = expectedSize[0];
        event.url = url;
        event.host = NetworkUtil.getHost(url);
        event.ip = "";
        event.lastUrl = isLastUrl;
        event.cdnFailCount = UrlUtil.getNetworkAccessCount(event.host);
        event.cdnSuccessCount = UrlUtil.getAccessCount(event.host);
        // Status 3 marks failure here; cancel uses 2 and completion 1.
        event.loadStatus = 3;
        event.networkCost = costInMillis;
        event.totalCost = costInMillis;
        // Full stack trace first, falling back to the bare message, and to an empty string if that
        // is null.
        event.extraMessage = android.util.Log.getStackTraceString(e);
        if (StringUtils.isEmpty((CharSequence) event.extraMessage)) {
          event.extraMessage = StringUtils.emptyIfNull(e.getMessage());
        }

        ClientStat.StatPackage sp = new ClientStat.StatPackage();
        sp.cdnResourceLoadStatEvent = event;
        GifshowApplication.getLogManager().logStatEvent(sp);
      }

      @Override
      public final void canceled(DownloadTask task) {
        // Cancellation broadcasts CANCELED but does not try another CDN.
        super.canceled(task);
        Context context = GifshowApplication.getAppContext();
        Intent intent = new Intent("gzone.resource.intent.action.DOWNLOAD_STATUS");
        intent.putExtra("resource.intent.action.EXTRA_STATUS", ResourceIntent.Status.CANCELED);
        intent.putExtra("resource.intent.action.EXTRA_CATEGORY", category);
        intent.putExtra("resource.intent.action.EXTRA_PROGRESS", 0f);
        context.sendBroadcast(intent);

        long costInMillis = 0L;
        try {
          costInMillis =
              SystemClock.elapsedRealtime() - downloadStartTimes.get(category);
        } catch (Exception e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        ClientStat.CdnResourceLoadStatEvent event = new ClientStat.CdnResourceLoadStatEvent();
        event.resourceType =
            category == Category.EMOJI_TTF || category == Category.EMOJI
                ? 7 :
                0;
        event.loadSource = 1;
        event.ratio = 1f;
        event.downloadedSize = downloadedSize[0];
        event.expectedSize = expectedSize[0];
        event.totalFileSize = expectedSize[0];
        event.url = url;
        event.host = NetworkUtil.getHost(url);
        event.ip = "";
        event.lastUrl = false;
        event.cdnFailCount = UrlUtil.getNetworkAccessCount(event.host);
        event.cdnSuccessCount = UrlUtil.getAccessCount(event.host);
        event.loadStatus = 2;
        event.networkCost = costInMillis;
        event.totalCost = costInMillis;

        ClientStat.StatPackage sp = new ClientStat.StatPackage();
        sp.cdnResourceLoadStatEvent = event;
        GifshowApplication.getLogManager().logStatEvent(sp);
      }

      @Override
      public final void completed(DownloadTask task) {
        Log.i("resourcemanager", "downlod success " + category + ", " + url);

        super.completed(task);

        long costInMillis = 0L;
        try {
          costInMillis =
              SystemClock.elapsedRealtime() - downloadStartTimes.get(category);
        } catch (Exception e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // Unzipping runs on AsyncExecutor, not in this callback; the stat event below is logged
        // without waiting for it, so loadStatus 1 reflects the download, not the unpack.
        DownloadCompleteTask dDownloadCompleteTask =
            new DownloadCompleteTask(task, category, url);
        AsyncExecutor.submit(dDownloadCompleteTask);

        ClientStat.CdnResourceLoadStatEvent event = new ClientStat.CdnResourceLoadStatEvent();
        event.resourceType =
            category == Category.EMOJI_TTF || category == Category.EMOJI
                ? 7 :
                0;
        event.loadSource = 1;
        event.ratio = 1f;
        event.downloadedSize = downloadedSize[0];
        event.expectedSize = expectedSize[0];
        event.totalFileSize = expectedSize[0];
        event.url = url;
        event.host = NetworkUtil.getHost(url);
        event.ip = "";
        event.lastUrl = false;
        event.cdnFailCount = UrlUtil.getNetworkAccessCount(event.host);
        event.cdnSuccessCount = UrlUtil.getAccessCount(event.host);
        event.loadStatus = 1;
        event.networkCost = costInMillis;
        event.totalCost = costInMillis;

        ClientStat.StatPackage sp = new ClientStat.StatPackage();
        sp.cdnResourceLoadStatEvent = event;
        GifshowApplication.getLogManager().logStatEvent(sp);
      }

      @Override
      public final void progress(DownloadTask task, int downloaded, int total) {
        super.progress(task, downloaded, total);

        // Kept so error, canceled and completed can report the last known sizes.
        downloadedSize[0] = downloaded;
        expectedSize[0] = total;

        Context context = GifshowApplication.getAppContext();
        Intent intent = new Intent("gzone.resource.intent.action.DOWNLOAD_STATUS");
        intent.putExtra("resource.intent.action.EXTRA_STATUS", ResourceIntent.Status.DOWNLOADING);
        intent.putExtra("resource.intent.action.EXTRA_CATEGORY", category);
        // Float division: 512 of 2048 gives 0.25; a total of 0 gives NaN or Infinity.
        intent.putExtra("resource.intent.action.EXTRA_PROGRESS", (float) downloaded / total);
        context.sendBroadcast(intent);
      }
    };

    DownloadTask.DownloadRequest dlRequest = new DownloadTask.DownloadRequest(url);
    // The new id replaces any earlier one for this category, including the failed attempt that a
    // fallback replaces.
    int taskId = DownloadManager.Holder.getInstance().start(dlRequest, listener);
    taskIds.put(category, taskId);
  }

  /**
   * 尝试用下一个CDN下载
   *
   * @return 是否成功降级
   */
  static synchronized boolean tryNextCdn(String oldUrl, @NonNull Category category) {
    // Without a recorded config there are no prefixes to fall back to.
    if (latestConfig == null) {
      return false;
    }
    // Stops before the last prefix because it has no successor. With prefixes [A, B, C], a URL
    // containing A is retried with every A replaced by B, one containing B moves to C, and one
    // containing only C returns false; fewer than two prefixes never retries.
    for (int i = 0; i < latestConfig.mUrlPrefixes.size() - 1; i++) {
      // The first matching prefix in list order wins.
      if (oldUrl.contains(latestConfig.mUrlPrefixes.get(i))) {
        String newUrl =
            oldUrl.replace(latestConfig.mUrlPrefixes.get(i), latestConfig.mUrlPrefixes.get(i + 1));
        // Starts the new task while holding the class lock; startDownload itself does not check
        // isRunning.
        startDownload(newUrl, category);
        Log.i("resourcemanager", "try next cdn");
        return true;
      }
    }

    return false;
  }

  /**
   * Returns false without broadcasting when the zip is missing; otherwise broadcasts SUCCESS or
   * FAILED itself and deletes the zip afterwards in the finally block.
   */
  static synchronized boolean unzipResource(File zipFile, @NonNull Category category) {
    if (!zipFile.exists()) {
      return false;
    }
    SystemClock.elapsedRealtime();
    File tempFolder = null;
    try {
      // The current resource dir is moved aside under a time-suffixed name so a failed unzip can
      // restore it; for EMOJI_TTF this is the whole unzip dir.
      tempFolder =
          new File(new File(category.getResourceDir()).getPath() + "_resource_" + SystemClock.elapsedRealtime());
      new File(category.getResourceDir()).renameTo(tempFolder);
      // Categories that need it unzip with renaming to mResource; EMOJI and EMOJI_TTF both take
      // the plain unzip.
      if (category.needRename()) {
        FileCacheUtils.unzipAndRename(zipFile, category.getUnzipDir(), category.mResource, category.getCharset());
      } else {
        FileCacheUtils.unzip(zipFile, category.getUnzipDir(), category.getCharset());
      }
      addNoMediaFileIfNeeded(category);
      // Records the new resource name in the baseline and persists it, so needDownload stops
      // reporting this version.
      category.markHaveDownloaded();
      Log.i("resourcemanager", "unzip success " + zipFile.getAbsolutePath() + " to " + category.getUnzipDir());
      Context context = GifshowApplication.getAppContext();
      Intent intent = new Intent("gzone.resource.intent.action.DOWNLOAD_STATUS");
      intent.putExtra("resource.intent.action.EXTRA_STATUS", ResourceIntent.Status.SUCCESS);
      intent.putExtra("resource.intent.action.EXTRA_CATEGORY", category);
      intent.putExtra("resource.intent.action.EXTRA_PROGRESS", 1f);
      context.sendBroadcast(intent);
      return true;
    } catch (IOException e) {
      sendFailedStatus(category);
      Log.e("resourcemanager", "unzip", e);
      // Rollback: the partly written resource dir is cleared and removed, then the old contents
      // are renamed back; on a successful rename tempFolder is nulled so the finally block keeps
      // them.
      if (tempFolder != null && tempFolder.exists()) {
        File resourceDir = new File(category.getResourceDir());
        if (resourceDir.exists()) {
          FileUtils.cleanDirectory(resourceDir);
          resourceDir.delete();
        }
        if (tempFolder.renameTo(resourceDir)) {
          tempFolder = null;
        }
      }
      return false;
    } finally {
      zipFile.delete();
      // After a success this deletes the previous contents; after a rollback whose rename failed
      // it deletes them as well.
      if (tempFolder != null) {
        FileUtils.cleanDirectory(tempFolder);
        tempFolder.delete();
      }
    }
  }

  /**
   * Each constant supplies where its zip comes from, whether it is stale, where it unpacks and how
   * its version is recorded; mResource names the subfolder and the rename target.
   */
  public enum Category {
    EMOJI("emoji_resource", "ks://download_emoji_resource") {
      @Override
      final String getDownloadUrl(ConfigResponse config) {
        // Always the first prefix: prefix P and resource name N give P/N.
        return config.mUrlPrefixes.get(0) + File.separator + config.mEmojiResource;
      }

      @Override
      final boolean needDownload(
          @NonNull ConfigResponse cachedConfig, @NonNull ConfigResponse latestConfig) {
        // Never stale, so downloadAll skips it once a baseline exists; it is fetched otherwise
        // only through download or the broadcast request.
        return false;
      }

      @Override
      final String getUnzipDir() {
        return GifshowApplication.kwaiGameRootDir + File.separator + ".emoji" + File.separator;
      }

      @Override
      final void markHaveDownloaded() {
        // With no in-memory baseline the whole latest config is persisted but cachedConfig stays
        // null; otherwise only this category's resource name is updated before persisting.
        if (cachedConfig == null) {
          ResourceConfigStore.saveConfig(ApiGsonConfig.typeAdaptedGson.toJson(latestConfig));
        } else {
          cachedConfig.mEmojiResource = latestConfig.mEmojiResource;
          ResourceConfigStore.saveConfig(ApiGsonConfig.typeAdaptedGson.toJson(cachedConfig));
        }
      }
    },
    EMOJI_TTF("emoji_ttf_resource", "ks://download_emoji_ttf_resource") {
      @Override
      final String getDownloadUrl(ConfigResponse config) {
        return config.mUrlPrefixes.get(0) + File.separator + config.mEmojiTTFResource;
      }

      @Override
      final boolean needDownload(
          @NonNull ConfigResponse cachedConfig, @NonNull ConfigResponse latestConfig) {
        // Stale when the new config names a non-empty TTF resource that differs from the
        // baseline's; otherwise only when the dir is missing or empty, so deleted files are
        // fetched again.
        if (!StringUtils.isEmpty((CharSequence) latestConfig.mEmojiTTFResource)
            && !latestConfig.mEmojiTTFResource.equals(cachedConfig.mEmojiTTFResource)) {
          new File(getResourceDir());
          return true;
        } else {
          File dir = new File(getResourceDir());
          return !dir.exists() || ArrayUtils.isEmpty(dir.listFiles());
        }
      }

      @Override
      final String getUnzipDir() {
        return GifshowApplication.kwaiGameRootDir + File.separator + ".emoji_ttf" + File.separator;
      }

      @Override
      final String getResourceDir() {
        // The TTF files live directly in the unzip dir rather than in a subfolder.
        return getUnzipDir();
      }

      @Override
      final void markHaveDownloaded() {
        // Same baseline update as EMOJI, applied to the TTF resource name.
        if (cachedConfig == null) {
          ResourceConfigStore.saveConfig(ApiGsonConfig.typeAdaptedGson.toJson(latestConfig));
        } else {
          cachedConfig.mEmojiTTFResource = latestConfig.mEmojiTTFResource;
          ResourceConfigStore.saveConfig(ApiGsonConfig.typeAdaptedGson.toJson(cachedConfig));
        }
      }
    };

    public String mEventUrl;
    public String mResource;

    Category(String resource, String eventUrl) {
      mResource = resource;
      mEventUrl = eventUrl;
    }

    abstract String getDownloadUrl(ConfigResponse config);

    abstract boolean needDownload(@NonNull ConfigResponse cachedConfig, @NonNull ConfigResponse latestConfig);

    abstract String getUnzipDir();

    boolean needRename() {
      return false;
    }

    boolean needAddNoMediaFile() {
      return false;
    }

    /**
     * Default layout: unzip dir plus mResource plus a separator, which getResourceFile relies on.
     */
    String getResourceDir() {
      return getUnzipDir() + mResource + File.separator;
    }

    Charset getCharset() {
      return FileCacheUtils.getZipCharset();
    }

    void removeOutdatedFiles() {}

    abstract void markHaveDownloaded();
  }
}
