/*
 * Holds the report's number format and window start time, and turns a list of WriteIoRecords into
 * ranked text. Each static helper counts records per group in a HashMap, wraps the counts in
 * KeyCount, sorts them by count descending and appends lines to the caller's StringBuilder.
 */
package kuaishou.perf.sp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SpStats {
  final DecimalFormat format;
  long startTimeMillis;

  SpStats() {
    // The pattern ".0" prints one decimal and no leading zero below one: 2.0 gives "2.0" and 0.5
    // gives ".5".
    this.format = new DecimalFormat(".0");
    this.startTimeMillis = System.currentTimeMillis();
  }

  static void appendTopEntries(List<WriteIoRecord> ioList, StringBuilder sb) {
    Map<String, Integer> entryCounts = new HashMap<>();
    for (WriteIoRecord record : ioList) {
      // Groups by file and key together, so the same key in two files counts separately, and a
      // null part appears as "null".
      String key = record.fileName + " :: " + record.key;
      if (!entryCounts.containsKey(key)) {
        entryCounts.put(key, 1);
      } else {
        entryCounts.put(key, entryCounts.get(key) + 1);
      }
    }

    ArrayList<KeyCount> keyCountList = new ArrayList<>();
    Set<Map.Entry<String, Integer>> entries = entryCounts.entrySet();
    for (Map.Entry<String, Integer> entry : entries) {
      KeyCount kc = new KeyCount(entry.getKey(), entry.getValue());
      keyCountList.add(kc);
    }
    Collections.sort(keyCountList);
    appendTopCounts(sb, keyCountList, 20);
  }

  static void appendTopFiles(List<WriteIoRecord> ioList, StringBuilder sb) {
    Map<String, Integer> entryCounts = new HashMap<>();
    for (WriteIoRecord record : ioList) {
      if (!entryCounts.containsKey(record.fileName)) {
        entryCounts.put(record.fileName, 1);
      } else {
        entryCounts.put(record.fileName, entryCounts.get(record.fileName) + 1);
      }
    }

    ArrayList<KeyCount> keyCountList = new ArrayList<>();
    Set<Map.Entry<String, Integer>> entries = entryCounts.entrySet();

    for (Map.Entry<String, Integer> entry : entries) {
      KeyCount kc = new KeyCount(entry.getKey(), entry.getValue());
      keyCountList.add(kc);
    }

    Collections.sort(keyCountList);

    appendTopCounts(sb, keyCountList, 20);
  }

  /**
   * Lists every written file once, most-written first, without counts.
   */
  static void appendFileList(List<WriteIoRecord> ioList, StringBuilder sb) {
    Map<String, Integer> entryCounts = new HashMap<>();
    for (WriteIoRecord record : ioList) {
      if (!entryCounts.containsKey(record.fileName)) {
        entryCounts.put(record.fileName, 1);
      } else {
        entryCounts.put(record.fileName, entryCounts.get(record.fileName) + 1);
      }
    }

    ArrayList<KeyCount> keyCountList = new ArrayList<>();
    Set<Map.Entry<String, Integer>> entries = entryCounts.entrySet();

    for (Map.Entry<String, Integer> entry : entries) {
      KeyCount kc = new KeyCount(entry.getKey(), entry.getValue());
      keyCountList.add(kc);
    }

    Collections.sort(keyCountList);

    for (KeyCount kc : keyCountList) {
      sb.append("\t").append(kc.key).append("\n");
    }
  }

  /**
   * Stops after count lines. With 20, the 21st entry drives count to -1 and breaks.
   */
  private static void appendTopCounts(StringBuilder sb, ArrayList<KeyCount> kcList, int count) {
    for (KeyCount kc : kcList) {
      if (--count >= 0) {
        sb.append("\t").append(kc.count).append("次")
            .append(" \t ")
            .append(kc.key)
            .append("\n");
      } else {
        break;
      }
    }
  }

  /**
   * Equality and hashing use only the key, while ordering uses only the count. Two different keys
   * with equal counts therefore compare as 0 and keep their HashMap iteration order after the
   * stable sort.
   */
  static final class KeyCount implements Comparable {
    String key;
    int count;

    KeyCount(String key, int count) {
      this.key = key;
      this.count = count;
    }

    @Override
    public final boolean equals(Object o) {
      return o instanceof KeyCount && key.equals(((KeyCount) o).key);
    }

    @Override
    public final int hashCode() {
      return key.hashCode();
    }

    // 按次数从大到小排序
    @Override
    public final int compareTo(@android.support.annotation.NonNull Object another) {
      // Sorts by count, descending. Counts 5 and 3 give 3 - 5 = -2, so the 5 sorts first.
      return ((KeyCount) another).count - count;
    }
  }
}
