/*
 * Acquire-side call site that also keeps the flags and tag passed with the wake lock, adding them
 * to both the text form and the reporting map.
 */
package kuaishou.perf.battery.allprocess.awake.callsite;

import java.util.HashMap;

import kuaishou.perf.util.tool.StackTraceFormatter;

public final class WakeLockAcquireCallSite extends CallSite {
    private int flags;
    private String tag;

    public WakeLockAcquireCallSite(String lock,StackTraceElement[] stackTraces, int flags, String tag) {
        super("wake_lock_acquire",lock, stackTraces);
        this.flags = flags;
        this.tag = tag;
    }

    @Override
    public final String toString() {
        return "WakeLockAcquireCallSite{ " +
                "lock=" + lock +
                ", flags=" + flags +
                ", tag='" + tag + '\'' +
                ", callType=" + callType +
                ", mCallTime=" + callTimeText +
                ", mStackTraceElements=" + StackTraceFormatter.format(stackTraceElements) +
                '}';
    }

    /**
     * Extends the base map with the flags as decimal text (for example, 26 becomes "26") and with
     * the tag, which is stored as given even when it is null.
     */
    @Override
    public final HashMap<String, String> toMap() {
        HashMap<String, String> hashMap = super.toMap();
        hashMap.put("flags", flags + "");
        hashMap.put("tag", tag);
        return hashMap;
    }


}
