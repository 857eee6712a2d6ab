/*
 * Zips the log directories into one archive and either uploads it at once or flags it for later.
 * The directories come from the config, then from a comma-separated SettingStore value, then from
 * the app's log dir, and the first source found is cached in config.logRootDirs. Only existing
 * directories are zipped, into the config's log file path. The upload goes through FileUploader
 * with a RetryUploadCallback, and config.needUpload keeps a second upload from starting while one
 * is running.
 */
package com.kwai.chat.sdk.logreport.archive;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.logreport.upload.FileUploader;
import com.kwai.chat.sdk.logreport.upload.RetryUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LogArchiver {

    public static void archiveAndUpload() {
        boolean zip = false;
        String[] fileDirs;

        LogReportConfig config = LogReportConfig.getInstance();
        if (config.logRootDirs != null) {
            fileDirs = config.logRootDirs;
        } else {
            // An empty stored string leaves logRootDirs null, so the next fallback is tried; a
            // value such as "a,b" becomes two paths.
            String logRootDirs = SettingStore.getString("KEY_LOG_ROOT_DIRS", "");
            if (!TextUtils.isEmpty(logRootDirs)) {
                config.logRootDirs = logRootDirs.split(",");
            }
            if (config.logRootDirs != null) {
                fileDirs = config.logRootDirs;
            } else {
                // When no source yields directories, fileDirs stays null and nothing is zipped.
                if (AppContext.getAppConfig() != null && AppContext.getAppConfig().logDir != null) {
                    config.logRootDirs = new String[]{
                            AppContext.getAppConfig().logDir.getAbsolutePath(),
                    };
                    fileDirs = config.logRootDirs;
                } else {
                    fileDirs = null;
                }
            }
        }

        String zipFilePath = LogReportConfig.getInstance().getLogFilePath();

        if (fileDirs != null && fileDirs.length > 0 && !TextUtils.isEmpty(zipFilePath)) {
            List<File> validDirs = new ArrayList<>(fileDirs.length);

            for (String fileDir : fileDirs) {
                File file = new File(fileDir);
                // Missing paths and plain files are logged and skipped, so one bad entry does not
                // stop the others from being zipped.
                if (file.exists() && file.isDirectory()) {
                    validDirs.add(file);
                } else {
                    MyLog.error("ZipLoginput fileDir " + fileDir + " not exists");
                }
            }

            if (validDirs.size() == 0) {
                zip = false;
            } else {
                File zipFile = new File(zipFilePath);
                // The old archive is deleted first, so no earlier file remains at that path when
                // zipping starts.
                if (zipFile.exists()) {
                    zipFile.delete();
                }

                zip = ZipUtils.zip(validDirs.toArray(new File[validDirs.size()]), zipFile);
            }
        } else {
            zip = false;
        }

        if (zip) {
            File zipFile = new File(LogReportConfig.getInstance().getLogFilePath());
            //upload now on wifi, network type 4 or a small file, otherwise mark it for a later upload
            boolean immediate = false;
            // The upload needs a network plus one of three things: Wi-Fi, a network type equal to
            // 4, or an archive smaller than maxLogSize. For example, on mobile data a file at or
            // above maxLogSize is deferred.
            if (NetworkUtils.isNetworkAvailable(ClogicContext.getContext())
                    && (NetworkUtils.isWifi(ClogicContext.getContext())
                    || NetworkUtils.getNetworkType(ClogicContext.getContext()) == 4
                    || zipFile.length() < LogReportConfig.getInstance().maxLogSize)) {
                immediate = true;
            }

            if (immediate) {
                // needUpload works as an in-progress flag. It is set before the upload and cleared
                // by either listener outcome, so a call made meanwhile zips again but does not
                // upload.
                if (!LogReportConfig.getInstance().needUpload) {
                    LogReportConfig.getInstance().needUpload = true;
                    if (zipFile.exists()) {
                        String filePath = LogReportConfig.getInstance().getLogFilePath();
                        FileUploader.UploadCallback callback =
                                new RetryUploadCallback(new FileUploader.UploadResultListener() {
                                    @Override
                                    public void onSuccess() {
                                        LogReportConfig.getInstance().needUpload = false;
                                        // On success the persisted pending flag is cleared and the
                                        // archive is removed.
                                        SettingStore.putInt("KEY_NEED_UPLOAD_LOG", 0);
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        // A failure frees the in-progress flag but leaves
                                        // KEY_NEED_UPLOAD_LOG and the archive as they were.
                                        LogReportConfig.getInstance().needUpload = false;
                                    }
                                }, filePath, "zip", "application/zip", "0");
                        MyLog.warn("upload file " + filePath);
                        FileUploader.uploadFile(filePath, "", callback);
                    }
                }
            } else {
                // In the deferred case the archive stays on disk and the persisted flag marks it
                // as waiting.
                SettingStore.putInt("KEY_NEED_UPLOAD_LOG", 1);
            }
        }
    }
}
