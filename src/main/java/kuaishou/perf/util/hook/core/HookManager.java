package kuaishou.perf.util.hook.core;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.hook.HookTarget;
import kuaishou.perf.util.hook.ServiceHook;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.ProcessUtils;

/**
 * Installs the SDK's service hooks. A target registered with tag "main" is hooked only in the main
 * process; any other tag (e.g. "all") in every process.
 */
public final class HookManager {

    private static final Map<String, String> sTargetTags = new HashMap<>();

    private HookManager() {
    }

    public static synchronized void registerTarget(String name, String tag) {
        sTargetTags.put(name, tag);
    }

    /**
     * Creates the hook class (a ServiceHook with a no-argument constructor) and puts its binder in
     * place of the system service's. A failure is logged and leaves the service as it was.
     */
    public static void installHooks(Class<?> hookClass) {
        HookTarget target = hookClass.getAnnotation(HookTarget.class);
        if (target != null && "main".equals(tagOf(target.name()))
                && !ProcessUtils.isMainProcess(PerfConfig.getInstance().application)) {
            return;
        }
        try {
            Constructor<?> constructor = hookClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object hook = constructor.newInstance();
            if (hook instanceof ServiceHook) {
                ((ServiceHook) hook).inject();
                PerfLog.info("hooks of %s installed", hookClass.getSimpleName());
            }
        } catch (Throwable e) {
            PerfLog.warn("install hooks of %s failed: %s", hookClass.getName(), e);
        }
    }

    private static synchronized String tagOf(String name) {
        return sTargetTags.get(name);
    }
}
