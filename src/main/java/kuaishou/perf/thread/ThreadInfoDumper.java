/*
 * Builds a JSON report of the process's threads with three parts: a header with the entry count of
 * PROC_TASK_DIR and the threshold, the name read from each entry's comm file, and a text stack
 * dump. Gson serializes the private ThreadInfo holder, so its field names mHeader, mNames and
 * mStackTrace become the JSON keys.
 */
package kuaishou.perf.thread;

import android.os.Build;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.utils.StackUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kuaishou.perf.env.monitor.MonitorPaths;

public final class ThreadInfoDumper {
    public static String dumpThreadInfo() {
        File procTaskDir = MonitorPaths.PROC_TASK_DIR;
        // The directory is listed again here, so the count in the header can differ from the one
        // the monitor just compared.
        File[] listFiles = procTaskDir.listFiles();
        // Stays null when the directory can't be listed, and callers then report nothing.
        String jsonStr = null;
        if (listFiles != null) {
            ThreadInfo threadInfo = new ThreadInfo();
            StringBuilder builder = new StringBuilder();
            builder.append("当前线程数 ")
                    .append(listFiles.length)
                    .append("\n")
                    .append("超过阈值 ")
                    .append(MonitorPaths.SAMPLE_COUNT)
                    .append("\n");
            threadInfo.mHeader = builder.toString();

            threadInfo.mNames = new ArrayList<>(MonitorPaths.SAMPLE_COUNT);
            for (File file : listFiles) { // dump thread names
                String name;
                File commFile = new File(file, "comm");
                try {
                    name = FileUtils.readFileToString(commFile);
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    name = null;
                }
                // Unreadable or empty names are skipped, so the list can be shorter than the
                // header count. One trailing newline is cut, turning "main\n" into "main".
                if (!StringUtils.isEmpty(name)) {
                    threadInfo.mNames.add(name.endsWith("\n") ? name.substring(0, name.lastIndexOf("\n")) : name);
                }
            }

            // From Android M on, the ART stack dump and the process stack text are joined into one
            // string; older versions use the all-threads dump alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                threadInfo.mStackTrace = StackUtil.dumpArtStackTrace();
                threadInfo.mStackTrace += StackUtil.dumpProcessStackTraceToString();
            } else {
                threadInfo.mStackTrace = StackUtil.dumpAllThreads();
            }

            //thread info to json string
            jsonStr = new Gson().toJson(threadInfo);
        }
        return jsonStr;
    }

    private static final class ThreadInfo implements Serializable {
        private static final long serialVersionUID = 5858872337407198983L;

        String mHeader;
        List<String> mNames;
        String mStackTrace;
    }
}
