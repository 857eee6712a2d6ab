/*
 * Shared fields for one finished trace section: name, captured stack, start and end wall-clock
 * times, a kind fixed by each subclass and a type code.
 */
package kuaishou.perf.block.systrace.model.record;

/**
 * SystemTrace 记录的基类
 */
public abstract class TraceRecord {

    protected String name;
    protected StackTraceElement[] stackTrace;
    protected long startTime;
    protected long endTime;
    /**
     * 1 for TypedRecord and 2 for ResourceRecord, set once by the subclass constructor.
     */
    protected int kind;
    /**
     * Only TypedRecord sets this; a ResourceRecord keeps 0, so tell records apart by kind.
     */
    protected int type;

    public TraceRecord(final int kind) {
        this.kind = kind;
    }

    public final void setStackTrace(final StackTraceElement[] stackTrace) {
        this.stackTrace = stackTrace;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final int getKind() {
        return kind;
    }

    public final int getType() {
        return type;
    }
}
