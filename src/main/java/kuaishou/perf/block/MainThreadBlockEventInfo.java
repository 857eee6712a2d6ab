/*
 * Plain holder that gathers one block's cost, its parsed message parts, and the filtered stack and
 * trace samples before they are copied into the report proto. The fields are public and set
 * directly by the caller. toString prints each list through the list's own toString.
 */
package kuaishou.perf.block;

import java.util.List;

import kuaishou.perf.block.stack.StackSample;
import kuaishou.perf.block.systrace.model.record.TraceRecord;

public final class MainThreadBlockEventInfo {
    public long mBlockCost;
    public String mMsgWhat;
    public String mMsgRunnable;
    public String mHandlerClassName;
    public List<StackSample> mStackTraceSamples;
    public List<TraceRecord> mSystemTraceRecords;

    @Override
    public String toString() {
        return "MainThreadBlockEventInfo{" +
                "mBlockCost=" + mBlockCost +
                ", mHandlerClassName='" + mHandlerClassName + '\'' +
                ", mMsgRunnable='" + mMsgRunnable + '\'' +
                ", mMsgWhat='" + mMsgWhat + '\'' +
                ", mSystemTraceSample=" + mSystemTraceRecords +
                ", mStackTraceSamples=" + mStackTraceSamples +
                '}';
    }

}
