/*
 * Holds one snapshot of a thread's stack with the wall-clock time it was taken, and renders it as
 * a labelled, formatted call stack.
 */
package kuaishou.perf.block.stack;

import kuaishou.perf.util.tool.StackTraceFormatter;

public final class StackSample {

    public StackTraceElement[] stackTrace;
    /**
     * Milliseconds from System.currentTimeMillis when filled by StackSampler.
     */
    public long sampleTime;

    public StackSample(StackTraceElement[] stackTraceElements, long sampleTime) {
        this.stackTrace = stackTraceElements;
        this.sampleTime = sampleTime;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n调用栈: ")
                .append(StackTraceFormatter.format(this.stackTrace));
        return sb.toString();
    }
}
