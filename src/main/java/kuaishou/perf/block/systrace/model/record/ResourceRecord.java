/*
 * A trace record of kind 2 for one resource-tag section, printed as "resource:" followed by its
 * name and formatted stack.
 */
package kuaishou.perf.block.systrace.model.record;

import kuaishou.perf.util.tool.StackTraceFormatter;

public final class ResourceRecord extends TraceRecord {

    public ResourceRecord() {
        super(2);
    }

    @Override
    public final String toString() {
        return "resource:" + name + ":" + StackTraceFormatter.format(stackTrace);
    }
}
