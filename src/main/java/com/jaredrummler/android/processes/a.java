/*
 * Lists foreground app processes by scanning the numeric directories under /proc, building an
 * AndroidAppProcess for each, and keeping those that pass a uid and name filter and whose package
 * has a launch intent. A static flag gates the formatting helper used when a process cannot be
 * read.
 */
package com.jaredrummler.android.processes;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * Off by default, so the helper below returns at once.
     */
    private static boolean a = false;

    /**
     * Returns early unless the flag is set and at least one argument is given.
     */
    public static void a(String text, Object... args) {
        if (!a || args.length == 0) {
            return;
        }
        String.format(text, args);
    }

    public static List<AndroidAppProcess> a(Context context) {
        List<AndroidAppProcess> processes = new ArrayList<>();
        File[] files = new File("/proc").listFiles();
        PackageManager pm = context.getPackageManager();
        for (File file : files) {
            if (file.isDirectory()) {
                int pid;
                try {
                    // Non-numeric directory names are not process ids and are skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    if (process.foreground) {
                        // Keeps uids below 1000 or above 9999, and only names without ':'.
                        if ((process.uid < 1000 || process.uid > 9999) && !process.name.contains(":")) {
                            String packageName = process.getPackageName();
                            // getLaunchIntentForPackage returns null for packages without a
                            // launcher entry, so those are left out.
                            if (pm.getLaunchIntentForPackage(packageName) != null) {
                                processes.add(process);
                            }
                        }
                    }
                } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                    // not an app process, skip it
                } catch (IOException e) {
                    // Read failures are passed to the gated helper and the process is skipped.
                    a("Error reading from /proc/%d.", pid);
                }
            }
        }
        return processes;
    }

}
