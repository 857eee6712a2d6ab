/*
 * Receives trace begin/end callbacks and turns matched pairs into bounded trace records. View-tag
 * begins are pushed on beginStack and resource-tag begins on endStack. Each end pops the latest
 * event of its tag, so nested sections pair last-in first-out, and builds a TypedRecord or
 * ResourceRecord timed from begin to end. Records go into a queue of at most bufferSize entries
 * that drainRecords empties, and onHookSuccess arms a 500 ms main-looper watchdog that reports an
 * exception unless the first callback cancels it.
 */
package kuaishou.perf.block.systrace;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Stack;

import kuaishou.perf.block.config.BlockMonitorState;
import kuaishou.perf.block.systrace.model.TraceEvent;
import kuaishou.perf.block.systrace.model.record.ResourceRecord;
import kuaishou.perf.block.systrace.model.record.TraceRecord;
import kuaishou.perf.block.systrace.model.record.TypedRecord;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

public final class SystemTraceRecorder implements SystemTraceListener {

    private final Stack<TraceEvent> beginStack = new Stack<>();
    private final Stack<TraceEvent> endStack = new Stack<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs only if no begin or end callback arrived within 500 ms of onHookSuccess.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            Exception exception = new Exception("hook not crash, but can't receive trace's call.");
            PerfLog.warn("onHookSuccessButCannotReceivedData");
            BlockMonitorState state = BlockMonitorState.Holder.INSTANCE;
            BlockMonitorState.reportException(exception);
        }
    };
    /**
     * When false, callbacks still mark receipt but record nothing.
     */
    public boolean enabled = false;

    private boolean hookReady = false;
    private boolean received = false;

    /**
     * Upper bound on records; the oldest is dropped to make room, e.g. the 101st record evicts the
     * first.
     */
    private int bufferSize = 100;
    private final ArrayDeque<TraceRecord> records = new ArrayDeque<>(bufferSize);

    public SystemTraceRecorder() {
        if (PerfConfig.getInstance().onlineSwitch)
            PerfLog.info("Start sampling system trace, sampling buffer size is " + this.bufferSize);
    }

    /**
     * Copies and clears under the records lock so a concurrent end callback cannot add a record
     * that is neither returned nor kept.
     */
    public final ArrayList<TraceRecord> drainRecords() {
        ArrayList<TraceRecord> currentRecords;
        synchronized (records) {
            currentRecords = new ArrayList<>(records);
            records.clear();
        }
        return currentRecords;
    }

    @Override
    public final void onTraceBegin(final long traceTag, final String methodName) {
        // Called before the enabled check so the watchdog is cancelled even while recording is
        // off.
        markReceived();
        if (!enabled) {
            return;
        }
        // Trace.TRACE_TAG_VIEW
        if (8L == traceTag) {
            StackTraceElement[] stackTrace = null;
            // Only these three names pay for a stack capture; other view sections get a null
            // stack.
            switch (methodName) {
                case "input":
                case "commit":
                case "inflate":
                    stackTrace = Thread.currentThread().getStackTrace();
                    break;
            }
            synchronized (beginStack) {
                beginStack.push(TraceEvent.create(methodName, System.currentTimeMillis(), stackTrace));
            }
        // Trace.TRACE_TAG_RESOURCES
        } else if (8192L == traceTag) {
            synchronized (endStack) {
                // Every resource section captures the calling thread's stack.
                endStack.push(TraceEvent.create(methodName, System.currentTimeMillis(), Thread.currentThread().getStackTrace()));
            }
        }
    }

    @Override
    public final void onTraceEnd(final long traceTag) {
        markReceived();
        if (!enabled) {
            return;
        }
        // Trace.TRACE_TAG_VIEW
        if (8L == traceTag) {
            final long endTime = System.currentTimeMillis();
            TraceEvent finished = null;
            int type;
            synchronized (beginStack) {
                // An end with no open view section is ignored.
                if (!beginStack.isEmpty()) {
                    finished = beginStack.pop();
                    // Codes must match the names TypedRecord.toString maps back to, e.g. "layout"
                    // becomes 4.
                    switch (finished.name) {
                        case "animation":
                            type = 1;
                            break;
                        case "input":
                            type = 0;
                            break;
                        case "commit":
                            type = 6;
                            break;
                        case "draw":
                            type = 5;
                            break;
                        case "layout":
                            type = 4;
                            break;
                        case "measure":
                            type = 3;
                            break;
                        case "inflate":
                            type = 2;
                            break;
                        // Unlisted names get -1: the event is popped and recycled, but no record
                        // is kept.
                        default:
                            type = -1;
                            break;
                    }
                } else {
                    type = -1;
                }
                if (finished != null) {
                    if (type != -1) {
                        TypedRecord record = new TypedRecord();
                        record.setType(type);
                        record.setStartTime(finished.startTime);
                        record.setEndTime(endTime);
                        record.setStackTrace(finished.stackTrace);
                        synchronized (records) {
                            if (records.size() >= bufferSize) {
                                records.pop();
                            }
                            records.add(record);
                        }
                    }
                    // Recycled only after its start time and stack were copied into the record.
                    finished.recycle();
                }
            }
        // Trace.TRACE_TAG_RESOURCES
        } else if (8192L == traceTag) {
            TraceEvent currEvent = null;
            ResourceRecord record = null;
            synchronized (endStack) {
                if (!endStack.empty()) {
                    currEvent = endStack.pop();
                    long endTime = System.currentTimeMillis();
                    record = new ResourceRecord();
                    record.setName(currEvent.name);
                    record.setStartTime(currEvent.startTime);
                    record.setEndTime(endTime);
                    record.setStackTrace(currEvent.stackTrace);
                }
            }
            // record is non-null only when an event was popped, so currEvent is set here too.
            if (record != null) {
                synchronized (records) {
                    if (records.size() >= bufferSize) {
                        records.pop();
                    }
                    records.add(record);
                }
                currEvent.recycle();
            }
        }
    }

    /**
     * Runs on the first callback only; later calls skip the log and the removal.
     */
    private void markReceived() {
        if (!received) {
            received = true;
            PerfLog.info("received call successfully.");
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public final void onHookSuccess() {
        PerfLog.verbose("after hook success, except receive call.");
        // Posted to the main looper; if markReceived runs first, removeCallbacks drops it before
        // it fires.
        handler.postDelayed(timeoutRunnable, 500);
    }
}
