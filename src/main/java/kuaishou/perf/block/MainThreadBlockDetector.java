/*
 * Watches the main thread for messages that run longer than the configured interval and uploads a
 * report for each one that passes rate limits. startMonitor installs a LooperMessageDetector as
 * the main Looper's message logger and starts a StackSampler that posts every 30 ms. The detector
 * calls onBlock, which drains the sampler and the SystemTraceRecorder, keeps only entries inside
 * the block's span, merges consecutive identical stacks, and sends the event through PerfConfig's
 * reporter. Throttle state lives in the shared BlockMonitorState. initMonitor must succeed before
 * startMonitor or stopMonitor, since both dereference the objects it creates.
 */
package kuaishou.perf.block;

import android.os.Looper;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import java.util.ArrayList;
import java.util.Arrays;

import kuaishou.perf.block.config.BlockMonitorState;
import kuaishou.perf.block.detector.BlockListener;
import kuaishou.perf.block.detector.LooperMessageDetector;
import kuaishou.perf.block.stack.StackSample;
import kuaishou.perf.block.stack.StackSampler;
import kuaishou.perf.block.systrace.SystemTraceRecorder;
import kuaishou.perf.block.systrace.model.record.TraceRecord;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.StackTraceFormatter;

@MonitorAnnotation(name = "MainThreadBlockDetector")
public class MainThreadBlockDetector extends BaseMonitor implements BlockListener {
    public static final int SYSTEM_TRACE_BUFFER_SIZE = 100;
    private static final long STACK_SAMPLE_INTERVAL_MILLIS;
    private static final long BLOCK_TIME_THRESHOLD;

    static {
        // Read once at class load, so later changes to intervalMillis are not seen. It serves both
        // as the block threshold and as the sampler's first argument.
        BLOCK_TIME_THRESHOLD = PerfConfig.getInstance().intervalMillis;
        STACK_SAMPLE_INTERVAL_MILLIS = 30L;
    }

    private LooperMessageDetector mBlockDetector;
    private StackSampler mStackTraceSampler;
    private SystemTraceRecorder mSystemTraceSampler;

    @Override
    public boolean initMonitor(MonitorConfig monitorConfig) {
        PerfLog.info("block monitor init");
        super.initMonitor(monitorConfig);
        boolean init = false;
        // The three helpers are built only when blocking monitoring is on; otherwise they stay
        // null.
        if (monitorConfig.blockEnabled) {
            // do init work
            mBlockDetector = new LooperMessageDetector(this, BLOCK_TIME_THRESHOLD);
            mStackTraceSampler = new StackSampler(BLOCK_TIME_THRESHOLD, STACK_SAMPLE_INTERVAL_MILLIS);
            mSystemTraceSampler = new SystemTraceRecorder();
            init = true;
        }
        return init;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected boolean attach(MonitorConfig monitorConfig) {
        // Copies the enable switch into the config field that initMonitor reads back.
        monitorConfig.blockEnabled = isMonitorEnabled();
        return monitorConfig.blockEnabled;
    }

    @Override
    public void startMonitor() {
        if (!mBlockDetector.monitoring) {
            PerfLog.info("start block monitor");
            mBlockDetector.monitoring = true;
            // With a logger set, the main Looper prints one line before and one after each message
            // it dispatches; the detector times the gap between them.
            Looper.getMainLooper().setMessageLogging(mBlockDetector);
        }
        if (!mStackTraceSampler.running) {
            mStackTraceSampler.running = true;
            // Removing first leaves at most one pending sample task, even if an earlier run left
            // one posted.
            mStackTraceSampler.handler.removeCallbacks(mStackTraceSampler.sampleRunnable);
            mStackTraceSampler.handler.postDelayed(mStackTraceSampler.sampleRunnable, mStackTraceSampler.intervalMillis);
        }
        mSystemTraceSampler.enabled = true;
        BlockMonitorState monitorState = BlockMonitorState.Holder.INSTANCE;
    }

    @Override
    public void stopMonitor() {
        if (mBlockDetector.monitoring) {
            mBlockDetector.monitoring = false;
            Looper.getMainLooper().setMessageLogging(null);
            // Clearing the logger stops the callbacks. reset then drops the recorded times, so the
            // next start begins again with a first record.
            mBlockDetector.reset();
        }
        if (mStackTraceSampler.running) {
            mStackTraceSampler.running = false;
            mStackTraceSampler.handler.removeCallbacks(mStackTraceSampler.sampleRunnable);
        }
        mSystemTraceSampler.enabled = false;
    }

    @Override
    protected boolean monitorHandle() {
        return false;
    }

    /**
     * Keeps samples taken within blockCost before now. For now 5000 and blockCost 400, a sample at
     * 4500 (age 500) is removed and one at 4700 (age 300) stays. The loop stops at index 1, so
     * index 0 is never checked.
     */
    private ArrayList<StackSample> getStackTraceSample(long now, long blockCost) {
        ArrayList<StackSample> samples = mStackTraceSampler.drainSamples();
        for (int i = samples.size() - 1; i > 0; i--) {
            if (now - samples.get(i).sampleTime > blockCost) {
                samples.remove(i);
            }
        }
        return samples;
    }

    /**
     * Same age filter as getStackTraceSample, applied to each record's start time.
     */
    private ArrayList<TraceRecord> getSystemTraceRecord(long now, long blockCost) {
        ArrayList<TraceRecord> records = mSystemTraceSampler.drainRecords();
        for (int i = records.size() - 1; i > 0; i--) {
            if (now - records.get(i).getStartTime() > blockCost) {
                records.remove(i);
            }
        }
        return records;
    }

    /**
     * now is the detector's wall-clock time, which makes it comparable with
     * System.currentTimeMillis below. Samples are drained before the limits are checked, so they
     * are fetched on every block, including blocks that are then dropped.
     */
    @Override
    public void onBlock(long now, long blockCost, String className, String methodName, String messageWhat) {
        MainThreadBlockEventInfo eventInfo = new MainThreadBlockEventInfo();
        eventInfo.mBlockCost = blockCost;
        eventInfo.mHandlerClassName = className;
        eventInfo.mMsgRunnable = methodName;
        eventInfo.mMsgWhat = messageWhat;
        eventInfo.mStackTraceSamples = getStackTraceSample(now, blockCost);
        eventInfo.mSystemTraceRecords = getSystemTraceRecord(now, blockCost);
        BlockMonitorState monitorState = BlockMonitorState.Holder.INSTANCE;
        long currentMillis = System.currentTimeMillis();
        // Drops a block that comes within 3 s of lastRunTime, within 30 s of the previous upload,
        // or after more than 200 uploads. blockCount reaches 201 before the third check stops
        // further uploads.
        if (currentMillis - PerfConfig.getInstance().lastRunTime < 3000L) {
            return;
        }
        if (currentMillis - monitorState.lastBlockTime < 30000L) {
            return;
        }
        if (monitorState.blockCount > 200) {
            return;
        }
        ClientStat.MainThreadBlockEvent eventDetail = new ClientStat.MainThreadBlockEvent();
        ClientStat.PerformanceMonitoringEvent performanceMonitoringEvent = new ClientStat.PerformanceMonitoringEvent();
        //封装StackTraceSamples
        eventDetail.messageWhat = eventInfo.mMsgWhat;
        eventDetail.messageRunnable = eventInfo.mMsgRunnable;
        eventDetail.handlerClassName = (eventInfo.mHandlerClassName != null) ? eventInfo.mHandlerClassName : "";
        eventDetail.blockDuration = eventInfo.mBlockCost;
        // The array size counts samples whose stack hash is not -1. The merge loop below fills one
        // slot per run of equal consecutive hashes.
        int countNotZeroStackSample = 0;
        for (int i = 0; i < eventInfo.mStackTraceSamples.size(); i++) {
            if (Arrays.hashCode(eventInfo.mStackTraceSamples.get(i).stackTrace) != -1) {
                countNotZeroStackSample++;
            }
        }
        ClientStat.StackTraceSample[] samples = new ClientStat.StackTraceSample[countNotZeroStackSample];
        int stackTraceSize = -1;
        int lastHash = -1;
        // Consecutive samples with the same stack hash collapse into one entry. Three samples at
        // 100, 130 and 160 with one stack become one entry with repeatCount 3, start 100 and end
        // 160.
        for (int i = 0; i < eventInfo.mStackTraceSamples.size(); i++) {
            StackSample sample = eventInfo.mStackTraceSamples.get(i);
            int hash = Arrays.hashCode(sample.stackTrace);
            if (hash == lastHash) {
                samples[stackTraceSize].endTimestamp = sample.sampleTime;
                samples[stackTraceSize].repeatCount++;
            } else {
                stackTraceSize++;
                samples[stackTraceSize] = new ClientStat.StackTraceSample();
                samples[stackTraceSize].repeatCount = 1;
                samples[stackTraceSize].startTimestamp = sample.sampleTime;
                samples[stackTraceSize].endTimestamp = sample.sampleTime;
                // runIdle marks a sample whose top frame is MessageQueue.nativePollOnce, meaning
                // the thread was waiting for its next message rather than running code.
                samples[stackTraceSize].runIdle = sample.stackTrace != null
                        && "android.os.MessageQueue".equalsIgnoreCase(sample.stackTrace[0].getClassName())
                        && "nativePollOnce".equalsIgnoreCase(sample.stackTrace[0].getMethodName());
                samples[stackTraceSize].stackTraceDetail = StackTraceFormatter.format(sample.stackTrace);
            }
            lastHash = hash;
        }
        eventDetail.stackTraceSample = samples;
        //封装SystemTraceSample
        ClientStat.SystemTraceSample[] sampleDetails = new ClientStat.SystemTraceSample[eventInfo.mSystemTraceRecords.size()];
        for (int i = 0; i < eventInfo.mSystemTraceRecords.size(); i++) {
            TraceRecord record = eventInfo.mSystemTraceRecords.get(i);
            sampleDetails[i] = new ClientStat.SystemTraceSample();
            sampleDetails[i].type = record.getType();
            // Kind 1 maps to systraceType 0 and kind 2 maps to 1; any other kind keeps the proto
            // default.
            if (record.getKind() == 1) {
                sampleDetails[i].systraceType = 0;
            } else if (record.getKind() == 2) {
                sampleDetails[i].systraceType = 1;
            }
            sampleDetails[i].type = record.getType();
            sampleDetails[i].endTimestamp = record.getEndTime();
            sampleDetails[i].startTimestamp = record.getStartTime();
            sampleDetails[i].traceDetail = record.toString();
        }
        eventDetail.systemTraceSample = sampleDetails;

        // The serialized size and full text are logged only when onlineSwitch is on.
        if (PerfConfig.getInstance().onlineSwitch) {
            PerfLog.debug("size: " + eventDetail.getSerializedSize());
            PerfLog.debug(eventDetail.toString());
        }
        // State is updated before reporting, so the 30 s and count limits still advance even if a
        // reporter call throws.
        monitorState.lastBlockTime = currentMillis;
        monitorState.blockCount++;
        PerfLog.info("block event upload");
        // The same event goes out twice: as text under block_upload, and as the proto.
        PerfConfig.getInstance().reporter.reportEvent("block_upload",eventDetail.toString());
        PerfConfig.getInstance().reporter.reportMainThreadBlock(eventDetail);
    }
}
