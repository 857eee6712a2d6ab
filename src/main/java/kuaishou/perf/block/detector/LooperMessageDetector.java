/*
 * Measures how long each main Looper message runs by acting as the Looper's log printer. A begin
 * line starts a timer and keeps the line; an end line computes the elapsed time. When that time
 * exceeds the threshold, the saved line is parsed into handler, runnable and what, and the parts
 * are passed to the BlockListener. The monitoring flag gates every call, and reset clears the
 * timing state. The detector also totals its own time per call and reports that overhead ratio
 * once.
 */
package kuaishou.perf.block.detector;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import kuaishou.perf.block.OverheadStats;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

public final class LooperMessageDetector implements Printer {
    /**
     * Elapsed milliseconds that a message must strictly exceed to count as a block.
     */
    private final long blockThreshold;
    private BlockListener listener;
    /**
     * Last begin line seen; it is parsed only when the matching end runs too long.
     */
    private String currentMessage;
    /**
     * startTimeMillis holds SystemClock.elapsedRealtime values, while endTimeMillis holds
     * wall-clock values. For both, -1 means not yet recorded.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    public boolean monitoring = false;
    private final OverheadStats overhead;
    /**
     * Shared by all four marker checks in parseMessage, so at most one parse failure is reported
     * per detector.
     */
    private boolean errorReported = false;

    public LooperMessageDetector(BlockListener blockListener, long blockThreshold) {
        this.listener = blockListener;
        this.blockThreshold = blockThreshold;
        this.overhead = new OverheadStats();
        reset();
    }

    /**
     * reset status
     */
    public void reset() {
        // -1 makes println treat the next begin and the next end as first records.
        startTimeMillis = -1;
        endTimeMillis = -1;
        currentMessage = "";
    }

    @Override
    public void println(String message) {
        if (!monitoring) {
            return;
        }
        // realStart is both the message timestamp and the start of this call's own overhead
        // measurement.
        long realStart = SystemClock.elapsedRealtime();
        final long currentMillis = System.currentTimeMillis();
        // Begin lines start with >>>>; any other line is handled as an end.
        final boolean isBegin = message.startsWith(">>>>");
        // the very first begin or end message only records its time
        boolean firstRecord = false;
        if (isBegin) {
            if (startTimeMillis < 0) {
                startTimeMillis = realStart;
                currentMessage = message;
                firstRecord = true;
            }
        } else {
            if (endTimeMillis < 0) {
                endTimeMillis = currentMillis;
                firstRecord = true;
            }
        }
        if (!firstRecord) {
            if (!isBegin) { // message end
                // Elapsed time from the last begin to this end. For example, a begin at 1000
                // and an end at 1350 with threshold 300 report a 350 ms block.
                final long blockTime = realStart - startTimeMillis;
                if (blockTime > blockThreshold) {
                    // currentMessage is set by every begin seen while monitoring.
                    MessageDetail messageDetail = parseMessage(currentMessage);
                    if (messageDetail == null) {
                        PerfLog.warn("getMessageDetail is null");
                    } else if (!messageDetail.parsed) {
                        PerfLog.warn("getMessageDetail is not parsed successful");
                    } else {
                        String handlerClassName = messageDetail.handlerClassName;
                        String msgRunnable = messageDetail.msgRunnable;
                        String msgWhat = messageDetail.msgWhat;
                        if (PerfConfig.getInstance().onlineSwitch) {
                            PerfLog.info("block time: " + (SystemClock
                                    .elapsedRealtime() - startTimeMillis) + ", handler: " + handlerClassName + ", callback: " + msgRunnable + ", what: " + msgWhat);
                        }
                        endTimeMillis = currentMillis;
                        if (listener != null) {
                            PerfLog.debug("now: " + currentMillis + ", blockTime:" + (realStart - startTimeMillis) + ", handlerClassName: " + handlerClassName + ", msgRunnable: " + msgRunnable + ", callback: " + msgRunnable + ", what: " + msgWhat);
                            listener.onBlock(currentMillis, realStart - startTimeMillis, handlerClassName, msgRunnable, msgWhat);
                        }

                    }
                }
            } else {
                // Later begins replace the start time and the line, so each end is measured from
                // the most recent begin.
                startTimeMillis = realStart;
                currentMessage = message;
            }
        }
        long realEnd = SystemClock.elapsedRealtime();
        // elapsedRealtime has millisecond resolution, so calls shorter than 1 ms add 0.
        overhead.totalCost += realEnd - realStart;
        long uptime = System.currentTimeMillis();
        // Reported once per detector, and only after 300000000 ms have passed since lastRunTime.
        if ((!overhead.overheadReported) && uptime - PerfConfig.getInstance().lastRunTime > 300000000) {
            overhead.overheadReported = true;
            // Ratio of time spent in println to this thread's CPU time; 120 ms over 60000 ms gives
            // 0.002. Because this is double division, a zero thread time yields Infinity or NaN
            // rather than an exception.
            double threadCpuTimeMillis = overhead.totalCost / SystemClock.currentThreadTimeMillis();
            PerfConfig.getInstance().reporter.reportEvent("block_overhead_ratio", String.valueOf(threadCpuTimeMillis));
        }
    }

    /**
     * Returns null when a marker is missing, and a detail with parsed set to false when a
     * substring throws. For empty input it returns the defaults: empty strings with parsed true.
     */
    private MessageDetail parseMessage(String rawMessage) {
        MessageDetail messageDetail = new MessageDetail();
        if (!TextUtils.isEmpty(rawMessage)) {
            final int messageOffset = 29;
            // Assumes rawMessage has at least 29 characters; a shorter line makes substring throw
            // out of println.
            String messageBody = rawMessage.substring(messageOffset);
            if (!TextUtils.isEmpty(messageBody)) {
                // Character codes are passed as ints, and each index is the first occurrence in
                // messageBody.
                int indexOfLeftBracket = messageBody.indexOf(40);
                if (indexOfLeftBracket < 0) {
                    if (!errorReported) {
                        errorReported = true;
                        PerfConfig.getInstance().reporter.reportThrowable("block_indexOfLeftBracket", new Exception(rawMessage));
                    }//indexOfLeftBracket: -1
                    PerfLog.printThrowable(new Throwable());
                    return null;
                }
                int indexOfRightBracket = messageBody.indexOf(41);
                if (indexOfRightBracket < 0) {
                    if (!errorReported) {
                        errorReported = true;
                        PerfConfig.getInstance().reporter.reportThrowable("block_indexOfRightBracket", new Exception(rawMessage));
                    }//indexOfRightBracket: -1
                    PerfLog.printThrowable(new Throwable());
                    return null;
                }
                int indexOfRightBrace = messageBody.indexOf(125);
                if (indexOfRightBrace < 0) {
                    if (!errorReported) {
                        errorReported = true;
                        PerfConfig.getInstance().reporter.reportThrowable("block_indexOfRightBrace", new Exception(rawMessage));
                    }//indexOfRightBrace: -1
                    PerfLog.printThrowable(new Throwable());
                    return null;
                }
                int indexOfComma = messageBody.indexOf(58);
                if (indexOfComma < 0) {
                    if (!errorReported) {
                        errorReported = true;
                        PerfConfig.getInstance().reporter.reportThrowable("block_indexOfComma", new Exception(rawMessage));
                    }//indexOfComma: -1
                    String.valueOf(indexOfComma);
                    new Throwable();
                    return null;
                }
                try {
                    // handlerClassName lies between indexOfLeftBracket and indexOfRightBracket. If
                    // the right index comes first, substring throws and parsed becomes false.
                    messageDetail.handlerClassName = messageBody.substring(indexOfLeftBracket + 1, indexOfRightBracket).trim();
                } catch (Exception e) {
                    PerfConfig.getInstance().reporter.reportThrowable("block_substring", e);
                    messageDetail.parsed = false;
                    ThrowableExtension.printStackTrace(e);
                }
                try {
                    // msgRunnable runs from just after indexOfRightBrace up to indexOfComma. The
                    // three extractions are independent, so one failure leaves the others filled.
                    messageDetail.msgRunnable = messageBody.substring(indexOfRightBrace + 1, indexOfComma).trim();
                } catch (Exception e) {
                    PerfConfig.getInstance().reporter.reportThrowable("block_substring", e);
                    messageDetail.parsed = false;
                    ThrowableExtension.printStackTrace(e);
                }
                try {
                    // msgWhat is everything after indexOfComma.
                    messageDetail.msgWhat = messageBody.substring(indexOfComma + 1).trim();
                } catch (Exception e) {
                    PerfConfig.getInstance().reporter.reportThrowable("block_substring", e);
                    messageDetail.parsed = false;
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return messageDetail;
    }

    /**
     * Defaults are empty strings with parsed true; only a substring failure clears parsed.
     */
    private static final class MessageDetail {
        String handlerClassName = "";
        String msgRunnable = "";
        String msgWhat = "";
        boolean parsed = true;

        private MessageDetail() {
        }
    }
}
