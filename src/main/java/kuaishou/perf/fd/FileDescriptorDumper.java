/*
 * Reads this process's open descriptors from /proc/self/fd as a map from descriptor name to link
 * target and turns them into text. dumpFileDescriptors feeds dump, which builds a plain sorted
 * listing. It also feeds FileDescriptorMonitor, which wraps the sorted entries in
 * FileDescriptorInfo and renders them with FileDescriptorSerializer. shouldDump only counts
 * directory entries and reads no links.
 */
package kuaishou.perf.fd;

import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kuaishou.perf.env.monitor.MonitorPaths;

public final class FileDescriptorDumper {

    static Map<String, String> dumpFileDescriptors() {
        // android.system.Os, which provides readlink, exists only from API 21, so older devices
        // get null.
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        } else {
            File[] files = MonitorPaths.PROC_FD_DIR.listFiles();
            // listFiles gives null when the directory can't be read; both that case and an empty
            // listing end in null.
            if (files != null && files.length > 0) {
                Map<String, String> result = new HashMap<>(MonitorPaths.FD_BUFFER_CAPACITY);
                for (File file : files) {

                    try {
                        // A descriptor that closes between the listing and readlink throws. Its
                        // stack trace is printed and it is left out, so the map can hold fewer
                        // entries than were listed.
                        result.put(file.getName(), Os.readlink(file.getPath()));
                    } catch (ErrnoException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }

                // Returns null rather than an empty map when every readlink failed, so callers
                // need only one null check.
                if (result.size() > 0) {
                    return result;
                }
            }

            return null;
        }
    }

    static final class FileDescriptorSerializer implements JsonSerializer<Object> {

        @Override
        public final JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            FileDescriptorInfo info = (FileDescriptorInfo) src;
            JsonObject jsonObject = new JsonObject();
            List<Map.Entry<String, String>> fdMap = info.mDetail;

            JsonArray array = new JsonArray();
            for (Map.Entry<String, String> fdSet : fdMap) {
                JsonObject object = new JsonObject();
                object.addProperty("descriptor", fdSet.getKey());
                object.addProperty("file", fdSet.getValue());
                array.add(object);
            }
            jsonObject.addProperty("mHeader", info.mHeader);
            jsonObject.add("mDetail", array);
            return jsonObject;
        }
    }

    /**
     * Holder handed to FileDescriptorSerializer: a text header and the sorted descriptor entries.
     */
    static final class FileDescriptorInfo implements Serializable {
        private static final long serialVersionUID = -7692420229530841826L;
        String mHeader;
        List<Map.Entry<String, String>> mDetail;

    }

    /**
     * True when more than 90% of the process's descriptor limit is open, the point from which a
     * crash report carries the descriptor list. Reads no monitor settings, so it is safe in a crash
     * handler before the performance monitors are set up.
     */
    public static boolean shouldDump() {
        File[] files = MonitorPaths.PROC_FD_DIR.listFiles();
        // With a capacity of 1024, (int) 921.6 is 921, so 922 or more entries return true. A null
        // listing returns false.
        return files != null && files.length > (int) (MonitorPaths.FD_BUFFER_CAPACITY * 0.9);
    }

    /**
     * The open descriptors as "name -> target" lines sorted by target, after a count line; empty
     * when none could be read.
     */
    @SuppressWarnings("unchecked")
    public static String dump() {
        Map<String, String> fileDescriptors = dumpFileDescriptors();
        if (fileDescriptors == null) {
            return "";
        }
        List<Map.Entry<String, String>> entries = new ArrayList<>(fileDescriptors.entrySet());
        // Sorting by target puts descriptors that point at the same target next to each other.
        Collections.sort(entries, EntryValueComparator.INSTANCE);
        StringBuilder text = new StringBuilder();
        text.append("\t文件句柄数: ").append(entries.size()).append("\n");
        for (Map.Entry<String, String> entry : entries) {
            text.append(entry.getKey()).append(" -> ").append(entry.getValue()).append("\n");
        }
        return text.toString();
    }
}
