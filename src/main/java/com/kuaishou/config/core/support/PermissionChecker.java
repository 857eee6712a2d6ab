package com.kuaishou.config.core.support;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Process, network and error-text helpers of the fingerprint SDK.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /**
     * The name of process pid: this process's own name from the runtime (API 28+), else as /proc
     * reports it; null when it can't be read.
     */
    public static String getProcessName(int pid) {
        if (pid == android.os.Process.myPid() && android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getMessage(Throwable e) {
        return e.getClass().getName() + ": " + e.getMessage();
    }
}
