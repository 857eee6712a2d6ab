/*
 * Captures Java crashes, native crashes and ANRs from the moment the application attaches its base
 * context, then uploads dumps left by earlier runs once the home activity is created in the
 * foreground. onApplicationAttachBaseContext configures the shared BreakpadListener and prepares
 * each dump directory. It gives each of the three handler singletons an uploader that serializes
 * an ExceptionMessage to JSON and logs it as an exception event. It then registers an activity
 * lifecycle recorder and a click-event listener. Their bounded queues are what the message fetcher
 * writes into side files when a report is built, so attach-time setup must run before any report
 * is written.
 */
package com.velbeno.gifshow.init.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.collect.EvictingQueue;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kwai.async.AsyncExecutor;
import com.kwai.async.AsyncSchedulers;
import com.kwai.breakpad.AnrExceptionReporter;
import com.kwai.breakpad.AnrHandler;
import com.kwai.breakpad.AnrHandler$1;
import com.kwai.breakpad.BreakpadListener;
import com.kwai.breakpad.ExceptionMessageFetcher;
import com.kwai.breakpad.ExceptionUploader;
import com.kwai.breakpad.JavaCrashHandler;
import com.kwai.breakpad.JavaExceptionReporter;
import com.kwai.breakpad.NativeCrashHandler;
import com.kwai.breakpad.NativeExceptionReporter;
import com.kwai.breakpad.compat.CompatFixBuilder;
import com.kwai.breakpad.compat.LollipopCompatFix;
import com.kwai.breakpad.compat.OreoCompatFix;
import com.kwai.breakpad.message.ExceptionMessage;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ActivityRecord;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.protector.storage.ProtectorPaths;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.service.CommonUploadService;
import com.velbeno.gifshow.util.CrashReporter;
import com.velbeno.gifshow.util.FileUploadFunction;
import com.velbeno.gifshow.util.UploadUtils;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.utils.SafeLibraryLoader;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.config.Defaults;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class ExceptionHandlerInitModule extends AppInitModule {

  /**
   * Set only on the first home-activity creation that happens in the foreground, so the backlog of
   * dumps is reported at most once per module instance; a background creation leaves it false, so
   * a later foreground creation can still trigger the report.
   */
  private boolean initialized = false;

  /**
   * Both listeners are created at the end of attach and read by BaseExceptionMessageFetcher when
   * it writes lifecycle and click logs; they stay null if an earlier attach step throws.
   */
  private ExceptionHandlerActivityLifecycleCallback lifecycleCallback;
  private EventAddedListener eventAddedListener;

  /**
   * Every dump and upload directory sits under the application's base directory, with one hidden
   * folder per report kind; dump/ receives fresh captures and upload/ is what each uploader
   * returns from getUploadDir.
   */
  private static final File crashLogBaseDir = GifshowApplication.kwaiGameBaseDir;
  static final File javaCrashDumpDir = new File(crashLogBaseDir, ".java_crash_log/dump");
  static final File javaCrashUploadDir = new File(crashLogBaseDir, ".java_crash_log/upload");
  static final File nativeCrashDumpDir = new File(crashLogBaseDir, ".native_crash_log/dump");
  static final File nativeCrashUploadDir = new File(crashLogBaseDir, ".native_crash_log/upload");
  static final File anrDumpDir = new File(crashLogBaseDir, ".anr_log/dump");
  static final File anrUploadDir = new File(crashLogBaseDir, ".anr_log/upload");

  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    try {

      // protectorCrashed becomes true only when a crash-count path was obtained, which needs the
      // app in the foreground, Defaults.enabled false and the protector config enabled; otherwise
      // the native handler receives false and an empty path rather than null.
      boolean protectorCrashed = false;
      String crashCountFilePath = null;
      if (AppUtils.isAppInForeground(base) && !Defaults.enabled
          && ProtectorInitModule.getProtectorState().config.enabled) {
        crashCountFilePath = ProtectorPaths.crashCountFile.getPath();
      }
      if (!StringUtils.isEmpty(crashCountFilePath)) {
        protectorCrashed = true;
      } else {
        crashCountFilePath = "";
      }

      // The shared listener gets the fetcher that fills exception details and writes the lifecycle
      // and click side logs, plus the application context and the same plain Gson the uploaders
      // below serialize with.
      BreakpadListener breakpadListener = BreakpadListener.getInstance();
      breakpadListener.messageFetcher = new BaseExceptionMessageFetcher();
      breakpadListener.application = GifshowApplication.getAppContext();
      breakpadListener.gson = ApiGsonConfig.plainGson;
      // The compatibility fixes run on the async executor instead of the attaching thread and are
      // skipped entirely on low-end devices; the first targets SDK 21 through 23 with a null
      // manufacturer, the second only SDK 27 on one named manufacturer.
      AsyncExecutor.submit(() -> {
        if (!AppUtils.isLowEndDevice()) {
          CompatFixBuilder lollipopFix = LollipopCompatFix.getInstance().forSdkRange(21, 23);
          lollipopFix.manufacturer = null;
          lollipopFix.build().apply();

          CompatFixBuilder oreoFix = OreoCompatFix.getInstance().forSdkRange(27, 27);
          oreoFix.manufacturer = "OPPO";
          oreoFix.build().apply();
        }
      });

      // The Java crash uploader logs the serialized message as exception type 1, putting device
      // brand and OS version (empty strings when null) into the two patch-version fields.
      JavaCrashHandler.getInstance().setUploader(new BaseExceptionUploader() {
        @Override
        public final void uploadException(ExceptionMessage exceptionMessage) {
          ClientEvent.ExceptionEvent event = new ClientEvent.ExceptionEvent();
          event.message = ApiGsonConfig.plainGson.toJson(exceptionMessage);
          event.type = 1;
          event.androidPatchBaseVersion = StringUtils.emptyIfNull(GifshowApplication.deviceBrand);
          event.androidPatchVersion = StringUtils.emptyIfNull(GifshowApplication.osVersion);
          GifshowApplication.getLogManager().logExceptionEvent(event);
        }

        @Override
        public final File getUploadDir() {
          return javaCrashUploadDir;
        }
      });

      JavaCrashHandler javaCrashHandler = JavaCrashHandler.getInstance();
      // mLogDir must be assigned before the dump and log paths are built from it; both files share
      // FILE_NAME_BASE and differ only in the .dump and .log suffixes.
      javaCrashHandler.mLogDir = javaCrashDumpDir;
      if (!javaCrashDumpDir.exists()) {
        javaCrashDumpDir.mkdirs();
      }
      javaCrashHandler.mDumpFile =
          new File(javaCrashHandler.mLogDir, JavaCrashHandler.FILE_NAME_BASE + ".dump");
      javaCrashHandler.mLogFile =
          new File(javaCrashHandler.mLogDir, JavaCrashHandler.FILE_NAME_BASE + ".log");

      // Same as the Java uploader except for exception type 4 and the native upload directory, so
      // the three report kinds differ in the log only by type code.
      NativeCrashHandler.getInstance().setUploader(new BaseExceptionUploader() {
        @Override
        public final void uploadException(ExceptionMessage exceptionMessage) {
          ClientEvent.ExceptionEvent event = new ClientEvent.ExceptionEvent();
          event.message = ApiGsonConfig.plainGson.toJson(exceptionMessage);
          event.type = 4;
          event.androidPatchBaseVersion = StringUtils.emptyIfNull(GifshowApplication.deviceBrand);
          event.androidPatchVersion = StringUtils.emptyIfNull(GifshowApplication.osVersion);
          GifshowApplication.getLogManager().logExceptionEvent(event);
        }

        @Override
        public final File getUploadDir() {
          return nativeCrashUploadDir;
        }
      });

      // The native handler is initialized only if its dump directory exists or can be created,
      // using the protector flag and crash-count path computed above; otherwise a custom event
      // records the path and native capture stays uninitialized.
      if (nativeCrashDumpDir.exists() || nativeCrashDumpDir.mkdirs()) {
        NativeCrashHandler.getInstance().init(nativeCrashDumpDir, protectorCrashed, crashCountFilePath);
      } else {
        ClientLogger.logCustomEvent("native_crash_init_dir_fail", nativeCrashDumpDir.getPath());
      }

      // The ANR uploader uses exception type 3 and the ANR upload directory.
      AnrHandler.getInstance().setUploader(new BaseExceptionUploader() {
        @Override
        public final void uploadException(ExceptionMessage exceptionMessage) {
          ClientEvent.ExceptionEvent event = new ClientEvent.ExceptionEvent();
          event.message = ApiGsonConfig.plainGson.toJson(exceptionMessage);
          event.type = 3;
          event.androidPatchBaseVersion = StringUtils.emptyIfNull(GifshowApplication.deviceBrand);
          event.androidPatchVersion = StringUtils.emptyIfNull(GifshowApplication.osVersion);
          GifshowApplication.getLogManager().logExceptionEvent(event);
        }

        @Override
        public final File getUploadDir() {
          return anrUploadDir;
        }
      });
      if (anrDumpDir.exists() || anrDumpDir.mkdirs()) {
        AnrHandler anrHandler = AnrHandler.getInstance();
        anrHandler.mLogDir = anrDumpDir;
        // The file has no suffix and is used only by the native install branch below.
        File anrLogFile = new File(anrHandler.mLogDir, AnrHandler.FILE_NAME_BASE);
        if (!AnrHandler.useNativeHandler) {
          // Without the native handler, watch the system ANR directory instead
          anrHandler.fileObserver = new AnrHandler$1(anrHandler, "/data/anr/");
          // A failure to start watching is reported as anr_watch_fail through the ANR uploader and
          // does not stop the remaining attach steps.
          try {
            anrHandler.fileObserver.startWatching();
          } catch (Throwable t) {
            AnrHandler.getInstance().getUploader().logEvent("anr_watch_fail", t.toString());
          }
        } else {
          // The native branch loads the libraries first; install runs only after a successful
          // load, with the log path and the current SDK level, and each failure is logged under
          // its own event name.
          boolean librariesLoaded = true;
          try {
            SafeLibraryLoader.loadLibrary(AnrHandler.LIBRARYS);
          } catch (Exception ex) {
            anrHandler.getUploader().logEvent("exception_load_error", ex.toString());
            librariesLoaded = false;
          }
          if (librariesLoaded) {
            try {
              AnrHandler.install(anrLogFile.getPath(), Build.VERSION.SDK_INT);
            } catch (Exception ex) {
              anrHandler.getUploader().logEvent("anr_init_fail", ex.toString());
            }
          }
        }
      } else {
        ClientLogger.logCustomEvent("anr_init_dir_fail", anrDumpDir.getPath());
      }

      // The recorder and listener are attached after the handlers, so lifecycle and click history
      // starts from this point.
      lifecycleCallback = new ExceptionHandlerActivityLifecycleCallback();
      GifshowApplication.getAppContext().registerActivityLifecycleCallbacks(lifecycleCallback);

      eventAddedListener = new EventAddedListener();
      GifshowApplication.getLogManager().setEventAddedListener(eventAddedListener);

    } catch (Exception e) {
      // An exception from any step skips every later step, including listener registration, and
      // leaves only a printed stack trace.
      e.printStackTrace();
    }
  }

  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    // A background creation returns before touching initialized.
    if (!AppUtils.isAppInForeground(homeActivity)) {
      return;
    }
    if (!this.initialized) {
      this.initialized = true;
      // Each reporter scans its dump directory on a delayed background task and sends through the
      // uploader already set on the matching handler, so the uploaders from attach must exist by
      // then.
      this.runInBackgroundDelayed(() -> {
        JavaExceptionReporter javaReporter = new JavaExceptionReporter();
        javaReporter.setUploader(JavaCrashHandler.getInstance().getUploader());
        javaReporter.reportExceptions(javaCrashDumpDir);

        NativeExceptionReporter nativeReporter = new NativeExceptionReporter();
        nativeReporter.setUploader(NativeCrashHandler.getInstance().getUploader());
        nativeReporter.reportExceptions(nativeCrashDumpDir);

        AnrExceptionReporter anrReporter = new AnrExceptionReporter();
        anrReporter.setUploader(AnrHandler.getInstance().getUploader());
        anrReporter.reportExceptions(anrDumpDir);
      });
    }
  }

  /**
   * Inner class shared by the three uploaders. uploadLogFile fetches an upload token for the
   * app-crash-log type with a zip extension, switches to the async scheduler, uploads the file
   * under bizName, and maps the upload result to true. A token or upload error reaches subscribers
   * as an Observable error, not as false.
   */
  abstract class BaseExceptionUploader implements ExceptionUploader {

    @Override
    public final Observable<Boolean> uploadLogFile(File file, String bizName) {
      int type = UploadUtils.CommonUploadBizType.APP_CRASH_LOG_FILE.mType;
      return ImplRegistry.getInstance(CommonUploadService.class)
          .getUploadToken(type, "zip")
          .observeOn(AsyncSchedulers.ASYNC)
          .flatMap(new FileUploadFunction(bizName, file))
          .flatMap(accessKey -> successResult());
    }

    /**
     * Emits a single true and completes.
     */
    final ObservableSource<Boolean> successResult() {
      return Observable.just(true);
    }

    /**
     * Handler diagnostics such as anr_watch_fail or anr_init_fail go to the custom-event logger.
     */
    @Override
    public final void logEvent(String event, String message) {
      ClientLogger.logCustomEvent(event, message);
    }
  }

  private class BaseExceptionMessageFetcher implements ExceptionMessageFetcher {

    @Override
    public final ExceptionMessage fetchExceptionDetail(Throwable throwable,
        @android.support.annotation.NonNull ExceptionMessage exceptionMessage) {
      // CrashReporter fills the passed message, and that same instance is returned to the caller.
      CrashReporter.fillExceptionMessage(throwable, exceptionMessage);
      return exceptionMessage;
    }

    @Override
    public final void writeLifecycleLog(File file) {
      // The file is deleted and recreated, so earlier content is lost. It then gets a header, the
      // last 50 lifecycle lines, and two newlines only if any lines exist. After that come the
      // ActivityRecord header and one line per record; a null registry becomes an empty list, so
      // only the header is written. Any Throwable during writing is printed and swallowed.
      EvictingQueue<String> logs = lifecycleCallback.recentLogs;
      try {
        if (file.exists()) {
          file.delete();
        }
        file.createNewFile();
        try (FileOutputStream fos = new FileOutputStream(file)) {
          fos.write("RecentLifeCycleLogs: \n".getBytes());
          if (!CollectionUtils.isEmpty(logs)) {
            for (String s : logs) {
              fos.write(s.getBytes());
            }
            fos.write('\n');
            fos.write('\n');
          }

          fos.write("ActivityRecord: \n".getBytes());
          for (ActivityRecord record : Optional
              .fromNullable(GifshowApplication.getLogManager().getCurrentFragmentRegistry())
              .transform(registry -> registry.getAll())
              .or(Collections.<ActivityRecord>emptyList())) {
            fos.write(record.toString().getBytes());
            fos.write('\n');
          }
        }
        new StringBuilder("------  Life Cycle Begin ------\n").append(FileUtils.readFileToString(file));
      } catch (Throwable tr) {
        tr.printStackTrace();
      }
    }

    @Override
    public final void writeClickLog(File file) {
      // When no click was recorded, the file is left untouched. Otherwise it is recreated with a
      // header and up to five events, each followed by a blank line.
      EvictingQueue<ClientLog.ReportEvent> logs = eventAddedListener.clickEvents;
      if (!CollectionUtils.isEmpty(logs)) {
        try {
          if (file.exists()) {
            file.delete();
          }
          file.createNewFile();
          try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write("ClickLog: \n".getBytes());

            for (ClientLog.ReportEvent s : logs) {
              fos.write(s.toString().getBytes());
              fos.write('\n');
              fos.write('\n');
            }
          }

          new StringBuilder("------  Click Begin ------\n").append(FileUtils.readFileToString(file));
        } catch (Throwable tr) {
          tr.printStackTrace();
        }
      }
    }
  }

  /**
   * Keeps only report events whose package carries a click event; all other events are ignored.
   */
  private class EventAddedListener implements LogManager.EventAddedListener {

    /**
     * Capacity five: a sixth click evicts the oldest, so the click log always shows the most
     * recent five.
     */
    private EvictingQueue<ClientLog.ReportEvent> clickEvents = EvictingQueue.create(5);

    @Override
    public void onEventAddedListener(ClientLog.ReportEvent clientEvent) {

      if (clientEvent.eventPackage != null && clientEvent.eventPackage.clickEvent != null) {
        clickEvents.add(clientEvent);
      }
    }

  }

  /**
   * Each activity callback formats one line, keeps it among the last 50 in recentLogs, and also
   * sends it to the crash log channel under the tag activityCallback.
   */
  private class ExceptionHandlerActivityLifecycleCallback implements
      Application.ActivityLifecycleCallbacks {

    private EvictingQueue<String> recentLogs = EvictingQueue.create(50);

    /**
     * A single builder is reused for every callback and reset to zero length after each line,
     * which relies on callbacks not overlapping.
     */
    private StringBuilder logBuilder = new StringBuilder();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      // Only the created and save-state callbacks record whether a bundle was present.
      logActivityWithBundle("onActivityCreated", activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
      logActivity("onActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
      logActivity("onActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
      logActivity("onActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
      logActivity("onActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      logActivityWithBundle("onActivitySaveInstanceState", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      logActivity("onActivityDestroyed", activity);
    }

    private void logActivity(String methodName, Activity activity) {
      appendLog(methodName, activity, null, false);
    }

    private void logActivityWithBundle(String methodName, Activity activity, Bundle bundle) {
      appendLog(methodName, activity, bundle, true);
    }

    /**
     * A line looks like "\ntime: <formatted>,name: com.example.MainActivity@12345,method:
     * onActivityCreated,has bundle: false". The leading newline is what separates entries when
     * writeLifecycleLog writes them back to back.
     */
    private void appendLog(String methodName, Activity activity, Bundle bundle, boolean hasBundle) {
      logBuilder.append("\ntime: ")
          .append(ChannelCodeUtils.format(System.currentTimeMillis()))
          .append(",name: ")
          .append(activity.getClass().getName())
          .append("@")
          .append(activity.hashCode())
          .append(",method: ")
          .append(methodName);
      if (hasBundle) {
        logBuilder.append(",has bundle: ").append(bundle != null);
      }
      String log = logBuilder.toString();
      recentLogs.add(log);
      Bugly.log("activityCallback", log);
      logBuilder.setLength(0);
    }
  }
}
