/*
 * Release-side call site tagged "wake_lock_release". It has no fields of its own, so its inherited
 * map holds only the call type, the lock and the formatted stack.
 */
package kuaishou.perf.battery.allprocess.awake.callsite;

import kuaishou.perf.util.tool.StackTraceFormatter;

public final class WakeLockReleaseCallSite extends CallSite {
    public WakeLockReleaseCallSite(String lock,StackTraceElement[] stackTraces) {
        super("wake_lock_release", lock,stackTraces);
    }


    @Override
    public final String toString() {
        return "WakeLockReleaseCallSite{" +
                "lock=" + lock +
                ", callType=" + callType +
                ", mCallTime=" + callTimeText +
                ", mStackTraceElements=" + StackTraceFormatter.format(stackTraceElements) +
                '}';
    }
}
