package kuaishou.perf.block.systrace;

/**
 * Receives the hooked Trace begin/end calls, and the news that the hook is in place.
 */
public interface SystemTraceListener {
    void onTraceBegin(long traceTag, String name);

    void onTraceEnd(long traceTag);

    void onHookSuccess();
}
