/*
 * Shared stateless comparator that orders map entries by their String values; it is used to sort
 * descriptors by link target.
 */
package kuaishou.perf.fd;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator {
    static final Comparator INSTANCE = new EntryValueComparator();

    private EntryValueComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        Map.Entry firstEntry = (Map.Entry) first;
        Map.Entry secondEntry = (Map.Entry) second;
        // Values must be non-null Strings or this throws. Ties compare as 0, and Collections.sort
        // is stable, so tied entries keep their input order.
        return ((String) firstEntry.getValue()).compareTo((String) secondEntry.getValue());
    }
}
