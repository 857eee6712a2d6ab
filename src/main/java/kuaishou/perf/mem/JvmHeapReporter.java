package kuaishou.perf.mem;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.kwai.async.AsyncHandlers;
import com.kwai.async.AsyncTasks;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtil;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.l;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.MonitorPaths;
import kuaishou.perf.util.tool.ZipUtils;

/**
 * Picks up .hprof files left by earlier dumps and either copies them to a backup directory or zips
 * and uploads them.
 */
public class JvmHeapReporter {

  /**
   * 1024 * 1024 * 50 = 52,428,800 bytes; zips of this size or larger are deleted instead of
   * queued.
   */
  private static final double HPROF_MAX_SIZE = 1024 * 1024 * 50;
  private boolean mReported;

  /**
   * Computed once when the class loads, from the MEMORY_ROOT_PATH value at that moment.
   */
  private final static String HPROF_BACKUP_FILE_DIRECTORY =
      JvmHeapMonitor.MEMORY_ROOT_PATH + "/hprof_backup";
  private static final String ZIP_FILE_DIRECTORY = JvmHeapMonitor.MEMORY_ROOT_PATH;

  static final class InstanceHolder {
    static JvmHeapReporter instance = new JvmHeapReporter();
  }

  public static JvmHeapReporter getInstance() {
    return InstanceHolder.instance;
  }

  private void reportToLocal(@android.support.annotation.NonNull File[] heapHprofs) {
    for (File heapHprof : heapHprofs) {
      final File saveLocalPath =
          new File(HPROF_BACKUP_FILE_DIRECTORY, heapHprof.getName());
      // Files with an empty path are skipped before any toast is shown.
      if (StringUtils.isEmpty((CharSequence) heapHprof.getPath())) {
        continue;
      }
      Toast.makeText(PerfConfig.getInstance().application,
          getLogToastMessage(saveLocalPath),
          Toast.LENGTH_LONG).show();

      // Runs on the background handler. Any backup with the same name is deleted first, then the
      // dump is copied.
      AsyncHandlers.getBackgroundHandler().post(() -> {
        //先删除已备份的
        try {
          FileUtils.deleteFile(saveLocalPath.getPath());
          FileUtil.copyFileToDirectory(heapHprof, new File(HPROF_BACKUP_FILE_DIRECTORY));
        } catch (IOException e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
      });
    }
  }

  @android.support.annotation.NonNull
  private String getLogToastMessage(File saveLocalPath) {
    StringBuilder builder = new StringBuilder();
    // The limit is cast to int before dividing, e.g. 268,435,456 bytes shows as 256 MB.
    builder.append("发现OOM，超过内存上限：")
        .append(((int) MonitorPaths.MAX_HEAP_BYTES) / 1024 / 1024).append(" MB\n")
        .append("内存镜像已经dump到文件：").append(saveLocalPath);
    return builder.toString();
  }

  /**
   * 上报流程
   * 1、上传镜像
   * 2、将历史镜像根据相关的接口删除
   * @param heapHprofs 新产生的head hprof 文件
   */
  @SuppressLint("CheckResult")
  private void reportToServer(@android.support.annotation.NonNull File[] heapHprofs) {

    List<l<Boolean>> p = new ArrayList<>();
    // Files are zipped in parallel, so additions to the shared list are locked. The source hprof
    // is deleted whether or not its zip is kept.
    AsyncTasks.forEachInParallel(heapHprofs, file -> {

          File zipfile = new File(ZIP_FILE_DIRECTORY, file.getName() + ".zip");

          ZipUtils.zip(new File[] { file }, zipfile.getPath());
          if (zipfile.length() < HPROF_MAX_SIZE) {
            synchronized (p) {
              if (PerfConfig.getInstance().settings != null) {
                p.add(null);
              }
            }
          } else {
            FileUtils.deleteFile(zipfile.getPath());
          }

          FileUtils.deleteFile(file.getPath());

        },
        () -> uploadHprofFiles(p),
        () -> cleanDirectory(JvmHeapMonitor.HPROF_FILE_DIRECTORY)
    );

  }

  @SuppressLint("CheckResult")
  private void uploadHprofFiles(List<l<Boolean>> observables) {

    // Raw dumps are cleared again before the uploads start.
    cleanDirectory(JvmHeapMonitor.HPROF_FILE_DIRECTORY);

    // The zip directory is cleared on both completion and error.
    AsyncTasks.subscribeAll(observables,
        result -> {
        },
        () -> cleanDirectory(ZIP_FILE_DIRECTORY),
        () -> cleanDirectory(ZIP_FILE_DIRECTORY));
  }

  /**
   * 每个进程只检查一次hprof目录下的内存镜像：
   * 本地模式下备份到本地，否则压缩后上报。
   */
  public void reportJvmHeapIfNeeded() {

    // The reporter is a singleton, so only the first call per process does any work.
    if (!mReported) {
      mReported = true;
    } else {
      return;
    }

    File heapDirectory = new File(JvmHeapMonitor.HPROF_FILE_DIRECTORY);

    // listFiles returns null when the directory is missing or unreadable; nothing is reported
    // then.
    File[] heapHprofs = heapDirectory.listFiles(file -> file.getName().endsWith(".hprof"));
    if (heapHprofs != null) {
      if (PerfConfig.getInstance().reportLocal) {
        reportToLocal(heapHprofs);
      } else {
        reportToServer(heapHprofs);
      }
    }
  }

  /**
   * Failures are caught here and not rethrown.
   */
  private void cleanDirectory(String directory) {
    try {
      // 保证下面可以捕获 IOException
      if (false) {
        throw (IOException) null;
      }
      FileUtil.cleanDirectory(new File(directory));
    } catch (IOException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

}
