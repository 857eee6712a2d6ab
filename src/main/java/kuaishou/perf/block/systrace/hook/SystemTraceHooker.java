/*
 * Installs, once per process, replacements for android.os.Trace's traceBegin and traceEnd via
 * ArtHookUtil, and forwards every call to the registered SystemTraceListener. A flag file is
 * created before hooking and deleted once the attempt ends either way, so a flag found at the next
 * setup means the process died mid-hook. That case is reported once, the file is marked
 * "reported", and hooking is skipped; hook errors are likewise reported instead of thrown. The
 * listener must be set before setup, since the hooks and onHookSuccess call it without a null
 * check.
 */
package kuaishou.perf.block.systrace.hook;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Trace;
import android.support.annotation.Keep;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;

import kuaishou.perf.block.io.FlagFiles;
import kuaishou.perf.block.config.BlockMonitorState;
import kuaishou.perf.block.systrace.SystemTraceListener;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.ArtHookUtil;
import kuaishou.perf.util.tool.PerfLog;

/**
 * 用于接收 Systrace 数据的 Hooker
 */
@Keep
public class SystemTraceHooker {

    private static final String VM_VERSION = System.getProperty("java.vm.version");
    private static final boolean IS_ART = VM_VERSION != null && VM_VERSION.startsWith("2.");

    /**
     * Set on the first call, before any check, so a later setup does nothing even if this one
     * failed or was unsupported.
     */
    private static boolean sInstalled = false;
    private static SystemTraceListener sSystemTraceListener;

    public static void setSystemTraceListener(SystemTraceListener listener) {
        sSystemTraceListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void setup() {
        if (!sInstalled) {
            sInstalled = true;
            if (isSupported()) {
                // app crash flag.
                final String flag = PerfConfig.getInstance().application.getFilesDir() +
                        File.separator + "crash_point_block.flag";
                try {
                    // A leftover flag skips hooking on this and every later launch while the file
                    // remains; only the first finding is reported.
                    if (isLastCrashException(flag)) {
                        if (!FlagFiles.isReported(flag)) {
                            Exception ex = new Exception("Block hook flag exist means last time fail.");
                            PerfLog.warn("onBlockHookUncaughtCrash");
                            BlockMonitorState state = BlockMonitorState.Holder.INSTANCE;
                            BlockMonitorState.reportException(ex);

                            File ff = new File(flag);
                            BufferedWriter writer = null;
                            try {
                                writer = new BufferedWriter(new FileWriter(ff));
                                // Overwrites the flag contents so FlagFiles.isReported returns
                                // true next time and the report is not repeated.
                                writer.write("reported");
                                writer.flush();
                            } catch (Exception e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            } finally {
                                try {
                                    if (null != writer) writer.close();
                                } catch (Exception e) {
                                    // failures on close are ignored
                                }
                            }
                        }
                        return;
                    } else {
                        FlagFiles.createFileIfMissing(flag);
                        PerfLog.trace("Block hook raise flag(before).");
                    }

                    // The error is held so the flag can be deleted before it is rethrown to the
                    // outer handler.
                    Exception ex = null;
                    try {
                        Class<?> traceClz = Trace.class;
                        Method nativeTraceBegin = traceClz.getDeclaredMethod("traceBegin", long.class, String.class);
                        Method nativeTraceEnd = traceClz.getDeclaredMethod("traceEnd", long.class);
                        Method beginHook = SystemTraceHooker.class.getDeclaredMethod("traceBegin", long.class, String.class);
                        Method endHook = SystemTraceHooker.class.getDeclaredMethod("traceEnd", long.class);

                        ArtHookUtil.hook(nativeTraceBegin, beginHook);
                        ArtHookUtil.hook(nativeTraceEnd, endHook);
                        // Arms the listener's receipt watchdog; a null listener throws here and is
                        // reported like a hook failure.
                        sSystemTraceListener.onHookSuccess();
                    } catch (Exception e) {
                        ex = e;
                    }

                    // Reaching this point means the process survived the hook attempt, so the
                    // crash flag is removed.
                    File ff = new File(flag);
                    if (ff.exists() && ff.isFile()) {
                        ff.delete();
                    }

                    if (null != ex) {
                        throw ex;
                    }
                } catch (Exception e) {
                    BlockMonitorState state = BlockMonitorState.Holder.INSTANCE;
                    BlockMonitorState.reportException(e);
                }
            }
        }
    }

    private static boolean isLastCrashException(String flagFile) {
        File file = new File(flagFile);
        return file.exists() && file.isFile();
    }

    public static boolean isSupported() {
        // Requires API level 23 or higher.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Keep
    public static void traceBegin(final long traceTag, final String name) {
        sSystemTraceListener.onTraceBegin(traceTag, name);
    }

    @Keep
    public static void traceEnd(final long traceTag) {
        sSystemTraceListener.onTraceEnd(traceTag);
    }
}
