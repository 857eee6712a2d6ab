/*
 * Coordinates the protector's repair step. ensureFiles prepares the protector directory and the
 * crash-count file. waitForRepair blocks the calling thread while it waits for
 * ProtectorDialogActivity to write a choice into the observer file, then acts on it: choice 1 logs
 * the result of listPaths(3) under a deleteFailedPaths label, and any other value logs a different
 * event. Every path through waitForRepair ends with the crash count at zero and done set to true.
 * fileChanged is the flag shared between the FileObserver callback and the waiting loop.
 */
package com.velbeno.gifshow.protector;

import android.os.FileObserver;
import android.os.SystemClock;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.protector.config.ProtectorConfig;
import com.velbeno.gifshow.protector.scan.ScannerFactory;
import com.velbeno.gifshow.protector.storage.CrashCounter;
import com.velbeno.gifshow.protector.storage.DeleteFailedPathsHelper;
import com.velbeno.gifshow.protector.storage.ProtectorPaths;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ProtectorManager {
    /**
     * Set to true at the end of waitForRepair, whichever choice was read.
     */
    public boolean done;
    /**
     * The protector dialog was started and the home screen has not yet closed it.
     */
    public boolean dialogShowing;
    /**
     * Volatile because the FileObserver writes it from its own event thread while the waiting loop
     * reads it on the calling thread.
     */
    volatile boolean fileChanged;
    public ProtectorHost host;

    public ProtectorManager(ProtectorHost ph) {
        this.host = ph;
    }

    /**
     * Shared by the decline branch and the unrecognized-choice branch: logs a fix-app event with
     * codes 2 and 3, then resets the crash count.
     */
    private static void clearState() {
        ClientLogger.logFixAppEvent(2, 3, "");
        CrashCounter.writeCrashCount(0);
    }

    /**
     * Builds a scanner for the given type from host.config, so host and its config must be set
     * before the call.
     */
    public final List<String> listPaths(int type) {
        return ScannerFactory.create(type, this.host.config).scan();
    }

    /**
     * Blocks the calling thread for up to about 31 seconds, sleeping in 1-second steps until the
     * observer file is modified or the timeout passes.
     */
    public final void waitForRepair() {
        File observer = ProtectorPaths.observerFile;

        try {
            // createNewFile leaves an existing file and its content untouched; a failure only sets
            // the rollback flag, and the wait still goes ahead.
            observer.createNewFile();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            ProtectorConfig.setRollback(true);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
            ProtectorConfig.setRollback(true);
        }

        String canonicalPath;
        try {
            canonicalPath = observer.getCanonicalPath();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            canonicalPath = null;
        }
        // Falls back to the absolute path when the canonical path cannot be resolved.
        String observedPath = canonicalPath == null ? observer.getAbsolutePath() : canonicalPath;

        // Watch for the dialog writing the user's choice into the observer file
        FileObserver fileObserver = new FileObserver(observedPath, 2) {
            @Override
            public final void onEvent(int event, String path) {
                fileChanged = true;
            }
        };
        fileObserver.startWatching();

        long time = SystemClock.elapsedRealtime();
        long cost = 0L;

        // Wait at most 30 seconds for the choice
        while (!fileChanged && cost < 30000L) {
            // cost is measured before each sleep, so the timeout is noticed only after one more
            // 1-second sleep: at about 30.x seconds cost becomes 30.x, the loop sleeps to 31.x and
            // then exits. An interrupt is printed and the loop continues.
            cost = SystemClock.elapsedRealtime() - time;

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        fileObserver.stopWatching();

        int choice;
        // A timeout does not force choice 0: whatever the file holds is read, which may be an
        // earlier write because createNewFile does not clear it. A missing, unreadable or empty
        // file gives 0.
        if (observer.exists() && observer.canRead()) {
            String line;
            try {
                line = FileUtils.readFileToString(observer);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                line = null;
            }

            if (line != null && !line.isEmpty()) {
                try {
                    // parseInt does not trim: "1" gives 1, while "1\n" or " 1" throws, which sets
                    // rollback and falls back to 0.
                    choice = Integer.parseInt(line);
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                    ProtectorConfig.setRollback(true);
                    choice = 0;
                }
            } else {
                choice = 0;
            }
        } else {
            choice = 0;
        }

        switch (choice) {
            case 0:
                clearState();
                break;
            case 1:
                // Logs the formatted listPaths(3) result with codes 2 and 4, then resets the crash
                // count without the code-3 event that clearState logs.
                ClientLogger.logFixAppEvent(2, 4, "deleteFailedPaths: " + DeleteFailedPathsHelper.format(this.listPaths(3)));
                CrashCounter.writeCrashCount(0);
                break;
            default:
                clearState();
                break;
        }

        this.done = true;
    }

    /**
     * Returns true when the protector directory and the crash-count file both exist, or are
     * created, without error. If mkdirs fails the method returns false at once, before the
     * crash-count file is touched.
     */
    public static boolean ensureFiles() {
        File dir = ProtectorPaths.dir;
        boolean result = true;
        if (!dir.exists()) {
            try {
                result = dir.mkdirs();
                if (!result) {
                    return false;
                }
            } catch (SecurityException e) {
                ThrowableExtension.printStackTrace(e);
                return false;
            }
        }

        File cf = ProtectorPaths.crashCountFile;
        if (!cf.exists()) {
            try {
                // createNewFile returns false if the file appeared between the exists check and
                // this call, which also makes the result false.
                result = cf.createNewFile();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                result = false;
            } catch (SecurityException e) {
                ThrowableExtension.printStackTrace(e);
                result = false;
            }
        }
        return result;
    }
}
