/*
 * Process-wide throttle state for block uploads, shared through Holder.INSTANCE, plus a helper
 * that forwards exceptions to the configured reporter.
 */
package kuaishou.perf.block.config;

import kuaishou.perf.env.PerfConfig;

public final class BlockMonitorState {
    public long lastBlockTime = 0;
    public int blockCount = 0;

    public static void reportException(Exception e) {
        PerfConfig.getInstance().reporter.reportException(e);
    }

    public static final class Holder {
        public static BlockMonitorState INSTANCE = new BlockMonitorState();
    }
}
