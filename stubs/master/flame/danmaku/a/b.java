/*
 * Stand-in for DanmakuFlameMaster's filters (master.flame.danmaku, not served by Maven Central):
 * the one filter the app registers, a line limit per item type.
 */
package master.flame.danmaku.a;

import java.util.HashMap;
import java.util.Map;

public class b {
    /** Name of the line-limit filter. */
    public static final String MAX_LINES = "1018_Filter";

    /** Registered filters by name. */
    public final Map<String, e> c = new HashMap<>();

    /**
     * Registers a new filter under {@code name}. Only the line-limit filter exists here.
     * {@code primary} marks a filter the app set up itself; this stand-in treats all alike.
     */
    public e a(String name, boolean primary) {
        if (!MAX_LINES.equals(name)) {
            throw new IllegalArgumentException("no such filter: " + name);
        }
        e filter = new e();
        c.put(name, filter);
        return filter;
    }

    /** The line limit for an item type, or -1 when none is set. */
    public int maxLines(int type) {
        e filter = c.get(MAX_LINES);
        if (filter == null || filter.maxLines == null) {
            return -1;
        }
        Integer lines = filter.maxLines.get(type);
        return lines == null ? -1 : lines;
    }

    /** Line limit per item type (1 is an item scrolling right to left). */
    public static class e {
        Map<Integer, Integer> maxLines;

        public void a(Map<Integer, Integer> maxLines) {
            this.maxLines = maxLines == null ? null : new HashMap<>(maxLines);
        }
    }
}
