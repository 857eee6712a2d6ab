/*
 * Loads each listed hook class by reflection in two passes. The first pass registers the name and
 * tag from any HookTarget annotation with HookManager. The second pass hands every class to
 * HookManager.installHooks, so all targets are registered before any hooks are installed. The
 * class list is fixed in the static block.
 */
package kuaishou.perf.env;

import java.util.ArrayList;
import java.util.Iterator;

import kuaishou.perf.util.hook.HookTarget;
import kuaishou.perf.util.hook.core.HookManager;

public final class HookRegistry {
    private static ArrayList<String> hookClassNames = new ArrayList<>();

    static {
        hookClassNames.add("kuaishou.perf.battery.allprocess.hooks.AlarmHooks");
        hookClassNames.add("kuaishou.perf.battery.allprocess.hooks.PowerHooks");
    }

    /**
     * Registers the targets declared by each listed hook class, then installs the hook classes.
     */
    public static void registerHooks() {
        Iterator iterator = hookClassNames.iterator();

        Class klass;
        while(iterator.hasNext()) {
            String name = (String)iterator.next();

            try {
                // Class.forName also runs the class's static initializer. A class that can't be
                // found has its stack trace printed and is skipped in this pass and in the next
                // one.
                klass = Class.forName(name);
                HookTarget hookTarget = (HookTarget)klass.getAnnotation(HookTarget.class);
                if (hookTarget != null) {
                    HookManager.registerTarget(hookTarget.name(), hookTarget.tag());
                }
            } catch (ClassNotFoundException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        // A new iterator is needed because the first one is exhausted. Classes without the
        // annotation were skipped above but are still installed here.
        iterator = hookClassNames.iterator();

        while(iterator.hasNext()) {
            String name = (String)iterator.next();

            try {
                klass = Class.forName(name);
                HookManager.installHooks(klass);
            } catch (ClassNotFoundException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

    }
}
