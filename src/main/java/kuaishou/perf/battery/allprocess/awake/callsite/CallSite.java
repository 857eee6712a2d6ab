/*
 * Records one wake-lock call: its type, a lock identifier, the captured stack, and the wall-clock
 * time at construction, kept both as milliseconds and as formatted text. Subclasses add their own
 * fields and reuse toMap, which turns the record into string pairs for reporting.
 */
package kuaishou.perf.battery.allprocess.awake.callsite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kuaishou.perf.util.tool.StackTraceFormatter;

public abstract class CallSite {
    protected String callType;
    protected StackTraceElement[] stackTraceElements;
    protected long callTime;
    protected String callTimeText;
    protected boolean reported = false;
    /**
     * Every instance shares one formatter, and SimpleDateFormat is not thread-safe, so the
     * constructor formats while holding a lock on it.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    protected String lock;

    public CallSite(String callType, String lock, StackTraceElement[] stackTraceElements) {
        this.callType = callType;
        this.stackTraceElements = stackTraceElements;
        this.callTime = System.currentTimeMillis();
        synchronized (dateFormat) {
            this.callTimeText = dateFormat.format(new Date(callTime));
        }
        this.lock = lock;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("callType", this.callType);
        map.put("lock",lock);
        map.put("mStackTraceElements", StackTraceFormatter.format(stackTraceElements));
        return map;
    }
}
