/*
 * Intercepts calls on the alarm system service and forwards alarms scheduled through set and
 * setRepeating to the shared AwakeReporter. The outer class binds the hook to the service named by
 * Context.ALARM_SERVICE. Each nested MethodHook names its method through getMethodName and runs
 * before the call. It takes the alarm type, trigger time, PendingIntent and optional WorkSource
 * from the arguments by their types, not by fixed positions.
 */
package kuaishou.perf.battery.allprocess.hooks;

import android.content.Context;
import android.app.PendingIntent;
import android.os.WorkSource;

import java.lang.reflect.Method;

import kuaishou.perf.battery.allprocess.awake.AwakeReporter;
import kuaishou.perf.util.hook.HookAlias;
import kuaishou.perf.util.hook.HookTarget;
import kuaishou.perf.util.hook.MethodHook;
import kuaishou.perf.util.hook.ServiceHook;
import kuaishou.perf.util.reflect.app.IAlarmManager;
import kuaishou.perf.util.tool.ArgIndex;
import kuaishou.perf.util.tool.PerfLog;

@HookTarget(targetClass = AlarmHooks.class, name = "alarm", tag = "all")
public class AlarmHooks extends ServiceHook {

    AlarmHooks() {
        super(IAlarmManager.asInterface, Context.ALARM_SERVICE);
    }

    @HookAlias(name = "alarm")
    private static class Set extends MethodHook {
        @Override
        public String getMethodName() {
            return "set";
        }

        @Override
        public boolean beforeCall(Object receiver, Method method, Object... args) {

            PerfLog.log("in alarm hook call");
            // Only the WorkSource lookup is checked for a negative index. The PendingIntent,
            // Integer and Long lookups are used directly, so each call must carry them.
            int indexOfPendingIntent = ArgIndex.indexOf(args, PendingIntent.class, 0);
            PendingIntent pi = (PendingIntent) args[indexOfPendingIntent];
            int indexOfWorkSource = ArgIndex.indexOf(args, WorkSource.class);
            WorkSource workSource = null;
            // A WorkSource is logged and reported only when one is among the arguments; otherwise
            // null is passed.
            if (indexOfWorkSource >= 0) {
                workSource = (WorkSource) args[indexOfWorkSource];
                PerfLog.log("worksource %s ", workSource.toString());
            }
            // The boxed Integer and Long that are found are unboxed into the alarm type and
            // trigger time.
            int indexOfType = ArgIndex.indexOf(args, Integer.class);
            int indexOfTime = ArgIndex.indexOf(args, Long.class);
            int type = (int) args[indexOfType];
            long time = (long) args[indexOfTime];

            AwakeReporter reporter = AwakeReporter.getInstance();
            // stack trace is created but not passed on
            new Throwable();
            reporter.reportAlarm(type, time, pi, workSource);
            return true;
        }
    }

    @HookAlias(name = "alarm")
    private static class SetRepeating extends MethodHook {
        @Override
        public String getMethodName() {
            return "setRepeating";
        }

        @Override
        public boolean beforeCall(Object receiver, Method method, Object... args) {
            PerfLog.log(" setRepeat() invoked ");
            int indexOfPendingIntent = ArgIndex.indexOf(args, PendingIntent.class, 0);
            PendingIntent pi = (PendingIntent) args[indexOfPendingIntent];
            int indexOfType = ArgIndex.indexOf(args, Integer.class);
            int indexOfTime = ArgIndex.indexOf(args, Long.class);
            int type = (int) args[indexOfType];
            long time = (long) args[indexOfTime];
            AwakeReporter reporter = AwakeReporter.getInstance();
            // stack trace is created but not passed on
            new Throwable();
            // For repeating alarms, null is reported in the WorkSource slot.
            reporter.reportAlarm(type, time, pi, null);
            return true;
        }
    }

}
