/*
 * A trace record of kind 1 for a view section identified by a numeric type code rather than a
 * name, printed as the type's name and formatted stack.
 */
package kuaishou.perf.block.systrace.model.record;

import kuaishou.perf.util.tool.StackTraceFormatter;

public final class TypedRecord extends TraceRecord {

    public TypedRecord() {
        super(1);
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        final String typeName;
        // Inverse of the name-to-code table in SystemTraceRecorder.onTraceEnd; a code added there
        // needs a case here, or it prints "unknown".
        switch (type) {
            case 0:
                typeName = "input";
                break;
            case 1:
                typeName = "animation";
                break;
            case 4:
                typeName = "layout";
                break;
            case 3:
                typeName = "measure";
                break;
            case 5:
                typeName = "draw";
                break;
            case 6:
                typeName = "commit";
                break;
            case 2:
                typeName = "inflate";
                break;
            default:
                typeName = "unknown";
                break;
        }
        return typeName + ":" + StackTraceFormatter.format(stackTrace);
    }
}
