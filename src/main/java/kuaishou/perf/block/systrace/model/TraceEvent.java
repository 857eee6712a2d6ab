package kuaishou.perf.block.systrace.model;

/**
 * An open Trace section: its name, start time and (for some sections) the caller's stack. Events
 * come from a small pool; recycle returns one to it.
 */
public final class TraceEvent {
    private static final int MAX_POOL_SIZE = 50;
    private static final Object sPoolLock = new Object();
    private static TraceEvent sPool;
    private static int sPoolSize;

    public String name;
    public long startTime;
    public StackTraceElement[] stackTrace;
    private TraceEvent next;

    private TraceEvent() {
    }

    public static TraceEvent create(String name, long startTime, StackTraceElement[] stackTrace) {
        TraceEvent event = null;
        synchronized (sPoolLock) {
            if (sPool != null) {
                event = sPool;
                sPool = event.next;
                event.next = null;
                sPoolSize--;
            }
        }
        if (event == null) {
            event = new TraceEvent();
        }
        event.name = name;
        event.startTime = startTime;
        event.stackTrace = stackTrace;
        return event;
    }

    public void recycle() {
        name = null;
        startTime = 0;
        stackTrace = null;
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
