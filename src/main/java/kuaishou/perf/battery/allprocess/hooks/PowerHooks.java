/*
 * Intercepts wake-lock calls on the power system service so that each acquire and release is
 * recorded with the stack that made it. The two acquire hooks find the lock binder, flags and tag
 * by argument type and hand them to AwakeReporter along with a fresh Throwable. The release hook
 * builds a WakeLockReleaseCallSite itself and sends its map straight to the battery stats
 * provider. All three then defer to the base MethodHook for their return value.
 */
package kuaishou.perf.battery.allprocess.hooks;

import android.content.Context;
import android.os.IBinder;

import java.lang.reflect.Method;

import kuaishou.perf.battery.allprocess.awake.AwakeReporter;
import kuaishou.perf.battery.allprocess.awake.callsite.WakeLockReleaseCallSite;
import kuaishou.perf.battery.allprocess.upload.util.ReportUtil;
import kuaishou.perf.util.hook.HookAlias;
import kuaishou.perf.util.hook.HookTarget;
import kuaishou.perf.util.hook.MethodHook;
import kuaishou.perf.util.hook.ServiceHook;
import kuaishou.perf.util.reflect.os.IPowerManager;
import kuaishou.perf.util.tool.ArgIndex;
import kuaishou.perf.util.tool.PerfLog;

@HookTarget(targetClass = PowerHooks.class, name = "power", tag = "all")
public class PowerHooks extends ServiceHook {

    PowerHooks() {
        super(IPowerManager.asInterface, Context.POWER_SERVICE);
    }

    @HookAlias(name = "power")
    private static class AcquireWakeLock extends MethodHook {

        @Override
        public String getMethodName() {
            return "acquireWakeLock";
        }

        @Override
        public boolean beforeCall(Object receiver, Method method, Object... args) {
            PerfLog.log("in acqurie hook call");
            int indexOfLock = ArgIndex.indexOf(args, IBinder.class, 0);
            int indexOfFlags = ArgIndex.indexOf(args, Integer.class);
            int indexOfTag = ArgIndex.indexOf(args, String.class);
            // Casting the Integer to int unboxes it. Each index is used without a negative check,
            // so acquire calls must carry a binder, an Integer and a String.
            IBinder lock = (IBinder) args[indexOfLock];
            int flags = (int) args[indexOfFlags];
            String tag = (String) args[indexOfTag];
            // A Throwable created here captures the current call stack, so the reported stack
            // shows which code acquired the lock.
            AwakeReporter.getInstance().reportWakeLockAcquire(new Throwable(), lock, flags, tag);
            return super.beforeCall(receiver, method, args);
        }
    }

    @HookAlias(name = "power")
    private static class AcquireWakeLockWithUid extends MethodHook {
        @Override
        public String getMethodName() {
            return "acquireWakeLockWithUid";
        }

        @Override
        public boolean beforeCall(Object receiver, Method method, Object... args) {
            // Mirrors AcquireWakeLock step for step, without the log line.
            int indexOfLock = ArgIndex.indexOf(args, IBinder.class, 0);
            int indexOfFlags = ArgIndex.indexOf(args, Integer.class);
            int indexOfTag = ArgIndex.indexOf(args, String.class);
            IBinder lock = (IBinder) args[indexOfLock];
            int flags = (int) args[indexOfFlags];
            String tag = (String) args[indexOfTag];
            AwakeReporter.getInstance().reportWakeLockAcquire(new Throwable(), lock, flags, tag);
            return super.beforeCall(receiver, method, args);
        }
    }

    @HookAlias(name = "power")
    private static class ReleaseWakeLock extends MethodHook {

        @Override
        public String getMethodName() {
            return "releaseWakeLock";
        }

        @Override
        public boolean beforeCall(Object receiver, Method method, Object... args) {
            int indexOfWakeLock = ArgIndex.indexOf(args, IBinder.class, 0);
            int indexOfFlags = ArgIndex.indexOf(args, Integer.class);
            IBinder wakeLock = (IBinder) args[indexOfWakeLock];
            int flags = (int) args[indexOfFlags];
            AwakeReporter reporter = AwakeReporter.getInstance();
            Throwable stacks = new Throwable();
            // The binder's toString serves as the lock identifier, so the call site stores text
            // rather than the binder itself.
            WakeLockReleaseCallSite releaseCallSite = new WakeLockReleaseCallSite(wakeLock.toString(),stacks.getStackTrace());
            // Unlike acquires, releases skip AwakeReporter's own reporting and only borrow its
            // context to reach the provider.
            ReportUtil.reportToBatteryStatsProvider(reporter.context, releaseCallSite.toMap(), 3);
            PerfLog.log("[wake lock] REMOVE_POWER_ACTION");

            return super.beforeCall(receiver, method, args);
        }
    }
}
